/*
 * Draws the reindeer mob with one fixed texture, and adds a glowing nose for a Rudolph. Extraction
 * copies the entity into an EntityState so the RudolphNose layer can ask it whether it is a
 * Rudolph at submit time. That layer then re-submits the whole parent model with a glow texture.
 * Baby reindeer are scaled before the model is drawn.
 */
package com.solvozo.christmashearthlight.client.render;

import com.solvozo.christmashearthlight.client.model.ReindeerModel;
import com.solvozo.christmashearthlight.entity.ReindeerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Vanilla mob renderer over {@link ReindeerModel}. A Rudolph reindeer additionally gets the
 * glowing nose overlay drawn through {@link RenderTypes#eyes}. Babies are drawn at 60% scale.
 */
public class ReindeerRenderer extends MobRenderer<ReindeerEntity, EntityState<ReindeerEntity>, ReindeerModel> {

    public static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("christmas_hearthlight",
            "textures/entity/reindeer.png");
    public static final Identifier NOSE_GLOW = Identifier.fromNamespaceAndPath("christmas_hearthlight",
            "textures/entity/reindeer_rudolph_glow.png");

    public ReindeerRenderer(EntityRendererProvider.Context context) {
        // 0.8F is the shadow radius; the model is baked from the layer registered under
        // ReindeerModel.LAYER.
        super(context, new ReindeerModel(context.bakeLayer(ReindeerModel.LAYER)), 0.8F);
        this.addLayer(new RudolphNose(this));
    }

    @Override
    public EntityState<ReindeerEntity> createRenderState() {
        return new EntityState<>();
    }

    @Override
    public void extractRenderState(ReindeerEntity entity, EntityState<ReindeerEntity> state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Without this reference the nose layer sees a null entity and draws nothing.
        state.entity = entity;
    }

    @Override
    public Identifier getTextureLocation(EntityState<ReindeerEntity> state) {
        return TEXTURE;
    }

    @Override
    protected void scale(EntityState<ReindeerEntity> state, PoseStack pose) {
        // Adults get no scaling; a baby at 0.6 is 60% of the adult size on every axis.
        if (state.isBaby) {
            pose.scale(0.6F, 0.6F, 0.6F);
        }
    }

    /** The Rudolph nose: the same model re-submitted with the glow texture in a later draw order. */
    private static class RudolphNose extends RenderLayer<EntityState<ReindeerEntity>, ReindeerModel> {

        RudolphNose(RenderLayerParent<EntityState<ReindeerEntity>, ReindeerModel> parent) {
            super(parent);
        }

        @Override
        public void submit(PoseStack pose, SubmitNodeCollector collector, int packedLight, EntityState<ReindeerEntity> state,
                           float yRot, float xRot) {
            // Draws nothing when extraction has not yet attached an entity, when the reindeer is
            // not a Rudolph, or when it is invisible, so only a visible Rudolph glows.
            if (state.entity == null || !state.entity.isRudolph() || state.isInvisible) {
                return;
            }
            // The eyes render type lights the nose texture fully whatever the surrounding light.
            // NO_OVERLAY keeps the hurt tint off the glow, and outlineColor lets an entity outline
            // include it.
            collector.order(1).submitModel(this.getParentModel(), state, pose,
                    RenderTypes.eyes(NOSE_GLOW), 0xF00000, OverlayTexture.NO_OVERLAY, state.outlineColor);
        }
    }
}
