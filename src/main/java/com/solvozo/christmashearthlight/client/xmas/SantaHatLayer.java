package com.solvozo.christmashearthlight.client.xmas;

import com.solvozo.christmashearthlight.client.render.Submit;
import com.solvozo.christmashearthlight.config.ClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * A Santa hat on mobs that have no helmet. Every head found by {@link HeadFinder} gets its own
 * hat, placed and sized to that head.
 */
public class SantaHatLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends RenderLayer<S, M> {

    public static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("christmas_hearthlight",
            "textures/entity/xmas/santa_hat.png");

    /** Per-entity data captured from the entity (UUID seed, helmet flag). */
    static final RenderStateDataKey<HatData> DATA =
            RenderStateDataKey.create(() -> "christmas_hearthlight:santa_hat");

    /**
     * seed is the low 64 bits of the entity UUID, so one mob keeps the same hat turn every frame.
     * helmet is true whenever the head slot holds any item.
     */
    public record HatData(long seed, boolean helmet) {}

    public SantaHatLayer(RenderLayerParent<S, M> parent) {
        super(parent);
    }

    /** Copies the hat data from the entity into its render state. */
    public static void fill(LivingEntity entity, LivingEntityRenderState state) {
        // This runs per frame from the entity side. The layer reads only this record, never the
        // entity itself.
        state.setData(DATA, new HatData(entity.getUUID().getLeastSignificantBits(),
                !entity.getItemBySlot(EquipmentSlot.HEAD).isEmpty()));
    }

    /**
     * If reading the config throws IllegalStateException, hats stay on rather than failing the
     * render.
     */
    static boolean enabled() {
        try {
            return ClientConfig.CHRISTMAS_MOBS.get();
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light,
                       S state, float yRot, float xRot) {
        HatData data = state.getData(DATA);
        // A null data means fill never ran for this state. Any item in the head slot hides the
        // hat.
        if (state.isInvisible || data == null || data.helmet() || !enabled()) return;

        M model = getParentModel();
        List<HeadFinder.Head> heads = HeadFinder.heads(model);
        if (heads.isEmpty()) return;

        int overlay = LivingEntityRenderer.getOverlayCoords(state, 0.0f);
        long seed = data.seed();
        // One baked hat is shared by every entity and every head.
        ModelPart hat = XmasHatModel.santaHat();
        Submit.geometry(collector, pose, RenderTypes.entityCutout(TEXTURE), (ps, buffer) -> {
            model.setupAnim(state); // pose the model so the head transforms match this state
            for (int i = 0; i < heads.size(); i++) {
                HeadFinder.Head head = heads.get(i);
                ps.pushPose();
                head.apply(ps);
                // Each head offsets the seed by 31, so heads on one mob turn differently. For
                // example, the second head uses seed + 31.
                place(ps, head, seed + i * 31L);
                hat.render(ps, buffer, light, overlay);
                ps.popPose();
            }
        });
    }

    /** Moves the hat onto this head's top, sized to the head, with a small seeded turn. */
    static void place(PoseStack pose, HeadFinder.Head head, long seed) {
        // Scale the hat to the head that carries it.
        pose.translate(head.cx() / 16f, head.top() / 16f, head.cz() / 16f);
        // 8 units is the reference head size, so an 8-wide head gives scale 1. A 4-wide head gives
        // 0.5, and 16 is clamped to 1.4.
        float sx = Math.max(0.35f, Math.min(1.4f, head.width() / 8f));
        float sz = Math.max(0.35f, Math.min(1.4f, head.depth() / 8f));
        // Height follows the mean footprint scaled down by 0.9. For example, sx = sz = 1 gives sy
        // = 0.9.
        float sy = Math.max(0.35f, Math.min(1.6f, (sx + sz) / 2f * 0.9f));
        // Turn between -20 and 20 degrees, taken from the seed.
        int spin = (int) Math.floorMod(seed >> 8, 41L) - 20;
        // floorMod stays within 0..40 even for negative seeds. For example, seed >> 8 = 45 gives
        // 4, which is -16 degrees.
        pose.rotate(Axis.YP.rotationDegrees(spin));
        // Scaling after the turn keeps the rotation pure. Non-uniform scale applied before it
        // would shear the hat.
        pose.scale(sx, sy, sz);
    }
}
