/*
 * Draws the two rideable vehicles: a sled, and a hovering sleigh with a two-reindeer team. Both
 * renderers follow one per-frame cycle. createRenderState makes an EntityState, extractRenderState
 * copies the entity and an interpolated yaw into it, and submit reads only that state. submit
 * wraps its drawing in pushPose/popPose, applies the shared entityTransform, then calls the base
 * submit with the pose restored. The sled takes the world light and casts a shadow; the sleigh and
 * its team are drawn at full brightness with no shadow.
 */
package com.solvozo.christmashearthlight.client.render;

import com.solvozo.christmashearthlight.client.model.ReindeerModel;
import com.solvozo.christmashearthlight.client.model.SantaSleighModel;
import com.solvozo.christmashearthlight.client.model.SledModel;
import com.solvozo.christmashearthlight.entity.SantaSleighEntity;
import com.solvozo.christmashearthlight.entity.SledEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public final class VehicleRenderers {
    private VehicleRenderers() {
    }

    /** The standard mob-renderer entity-space transform: rotate to face,
     *  scale -1, drop 1.501 so a model modelled in mob units sits on the
     *  vehicle's origin (which is at its base). */
    private static void entityTransform(PoseStack pose, float yRot) {
        // Example: yRot 90 turns the model 90 degrees about +Y, and yRot 0 turns it half round.
        pose.rotate(Axis.YP.rotationDegrees(180.0F - yRot));
        // Negating two axes together is a rotation, so face winding is unchanged; the -1.501 below
        // is measured in this flipped space.
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.501F, 0.0F);
    }

    public static class Sled extends EntityRenderer<SledEntity, EntityState<Entity>> {
        private static final Identifier TEXTURE =
                Identifier.fromNamespaceAndPath("christmas_hearthlight", "textures/entity/sled.png");

        private final SledModel model;

        public Sled(EntityRendererProvider.Context context) {
            super(context);
            this.model = new SledModel(context.bakeLayer(SledModel.LAYER));
            // Ground shadow radius in blocks; the sleigh sets 0.
            this.shadowRadius = 0.6F;
        }

        @Override
        public EntityState<Entity> createRenderState() {
            return new EntityState<>();
        }

        @Override
        public void extractRenderState(SledEntity entity, EntityState<Entity> state, float partialTick) {
            super.extractRenderState(entity, state, partialTick);
            state.entity = entity;
            // getYRot(partialTick) blends the previous and current yaw, so the sled turns smoothly
            // between ticks.
            state.yRot = entity.getYRot(partialTick);
        }

        @Override
        public void submit(EntityState<Entity> state, PoseStack pose,
                           SubmitNodeCollector submits, CameraRenderState camera) {
            pose.pushPose();
            // Everything up to popPose is in model space, and the pose is popped before
            // super.submit so the base drawing works in the unrotated entity frame.
            entityTransform(pose, state.yRot);
            // state.lightCoords is the world light at the sled, so it darkens in the dark, unlike
            // the sleigh's FULL_BRIGHT.
            submits.submitModel(this.model, state, pose,
                    RenderTypes.entityCutout(TEXTURE),
                    state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            pose.popPose();
            super.submit(state, pose, submits, camera);
        }
    }

    /** The sleigh plus the reindeer team in front of it. */
    public static class Sleigh extends EntityRenderer<SantaSleighEntity, EntityState<Entity>> {
        private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
                "christmas_hearthlight", "textures/entity/santa_sleigh.png");

        private final SantaSleighModel sleigh;
        private final ReindeerModel reindeer;

        public Sleigh(EntityRendererProvider.Context context) {
            super(context);
            this.sleigh = new SantaSleighModel(context.bakeLayer(SantaSleighModel.LAYER));
            this.reindeer = new ReindeerModel(context.bakeLayer(ReindeerModel.LAYER));
            this.shadowRadius = 0.0F;
        }

        @Override
        public EntityState<Entity> createRenderState() {
            return new EntityState<>();
        }

        @Override
        public void extractRenderState(SantaSleighEntity entity, EntityState<Entity> state, float partialTick) {
            super.extractRenderState(entity, state, partialTick);
            state.entity = entity;
            // rotLerp interpolates along the shorter arc, so a turn from 350 to 10 degrees passes
            // through 0 instead of sweeping back through 180.
            state.yRot = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        }

        @Override
        public void submit(EntityState<Entity> state, PoseStack pose,
                           SubmitNodeCollector submits, CameraRenderState camera) {
            // Read from the state the renderer hands us, not the live entity.
            float age = state.ageInTicks;
            pose.pushPose();
            // A gentle bob while hovering.
            pose.translate(0.0F, Mth.sin(age * 0.12F) * 0.15F, 0.0F);
            entityTransform(pose, state.yRot);

            // FULL_BRIGHT in place of state.lightCoords lights the sleigh the same whatever the
            // surrounding light.
            submits.submitModel(this.sleigh, state, pose,
                    RenderTypes.entityCutout(TEXTURE),
                    FULL_BRIGHT, OverlayTexture.NO_OVERLAY, state.outlineColor);

            // The team, below and in front, pulling. The model must be posed
            // from the render thread for the frame it's being drawn, so pose
            // then render inside the callback atomically.
            for (int i = 0; i < 2; i++) {
                pose.pushPose();
                // These offsets are in the rotated, flipped model space: the two deer sit 0.84
                // apart across X and 2 units along -Z. The +i shifts the second deer's bob by one
                // radian so the pair do not move in step.
                pose.translate(i == 0 ? -0.42F : 0.42F,
                        -0.25F + Mth.sin(age * 0.5F + i) * 0.06F,
                        -2.0F);
                // Inside this deer's own push, so the 0.85 scale never compounds across loop
                // passes.
                pose.scale(0.85F, 0.85F, 0.85F);
                // Deer 0 gets phase 0 and deer 1 gets 1.7.
                float phase = i * 1.7F;
                boolean rudolph = i == 0;
                Submit.geometry(submits, pose,
                        RenderTypes.entityCutout(ReindeerRenderer.TEXTURE),
                        (p, buffer) -> {
                            // Both deer share one ReindeerModel, so each callback re-poses it with
                            // its own phase right before drawing, and no deer is drawn in the
                            // other's pose.
                            reindeer.setupPulling(age, phase);
                            reindeer.root().render(p, buffer,
                                    FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                        });
                // Only deer 0, the one at x -0.42, gets this second pass: the same geometry again
                // with the eyes render type and the NOSE_GLOW texture.
                if (rudolph) {
                    Submit.geometry(submits, pose,
                            RenderTypes.eyes(ReindeerRenderer.NOSE_GLOW),
                            (p, buffer) -> {
                                reindeer.setupPulling(age, phase);
                                reindeer.root().render(p, buffer,
                                        FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                            });
                }
                pose.popPose();
            }

            // Pops the outer push that holds the bob and the entityTransform.
            pose.popPose();
            super.submit(state, pose, submits, camera);
        }
    }

    /**
     * Packed light with block light and sky light both at 15.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
}
