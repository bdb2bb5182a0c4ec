// Stand-in for the game's living entity renderer (the game is not served here): turns, flips and scales the model, submits it and then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Takes the body and head turn as they stand, not blended with the previous tick by
        // partialTick as the game's renderer does.
        state.bodyRot = entity.yBodyRot;
        state.yRot = Mth.wrapDegrees(entity.yHeadRot - entity.yBodyRot);
        state.xRot = entity.getXRot();
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        state.isBaby = entity instanceof AgeableMob ageable && ageable.isBaby();
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        pose.pushPose();
        setupRotations(state, pose, state.bodyRot, 1.0F);
        pose.scale(-1.0F, -1.0F, 1.0F);
        scale(state, pose);
        pose.translate(0.0F, -1.501F, 0.0F);
        // Skips only the body when invisible and always uses the model's render type for the
        // texture; the game's renderer also picks translucent or outline-only drawing for such
        // cases.
        if (!state.isInvisible) {
            collector.submitModel(model, state, pose, model.renderType(getTextureLocation(state)), state.lightCoords,
                    getOverlayCoords(state, 0.0F), -1, null, state.outlineColor);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(pose, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        pose.popPose();
        super.submit(state, pose, collector, camera);
    }

    protected void scale(S state, PoseStack pose) {
    }

    /** Faces the body's way; a dying mob tips onto its side over its first 20 death ticks. */
    protected void setupRotations(S state, PoseStack pose, float bodyRot, float scale) {
        pose.rotate(Axis.YP.rotationDegrees(180.0F - bodyRot));
        if (state.deathTime > 0.0F) {
            float fall = Math.min(1.0F, Mth.sqrt((state.deathTime - 1.0F) / 20.0F * 1.6F));
            pose.rotate(Axis.ZP.rotationDegrees(fall * 90.0F));
        }
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlayProgress), OverlayTexture.v(state.hasRedOverlay));
    }
}
