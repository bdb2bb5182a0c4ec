// Stand-in for the game's entity renderer (the game is not served here): extracts an entity's render state and submits its drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /** A fresh state filled from the entity, as each frame does. */
    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.outlineColor = entity.isGlowing() ? -1 : 0;
        if (entity.level() != null) {
            BlockPos pos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
            state.lightCoords = entity.level().getBrightness(LightLayer.BLOCK, pos) << 4
                    | entity.level().getBrightness(LightLayer.SKY, pos) << 20;
        }
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
