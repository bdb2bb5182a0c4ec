/*
 * Renderers for the elf, evil snowman, festive snowman and yeti, each a subclass of Base that
 * supplies a baked model, a shadow radius and a fixed texture. During extraction, Base fills the
 * shared EntityState with the entity and its interpolated swing progress; the layers run later, at
 * submit time, and read that state. Glow re-submits the parent model with an emissive texture,
 * while Scarf draws only the snowman's scarf part, tinted by the entity's scarf colour. The yeti
 * replaces the usual death rotation with a backward fall.
 */
package com.solvozo.christmashearthlight.client.render;

import com.solvozo.christmashearthlight.client.model.ElfModel;
import com.solvozo.christmashearthlight.client.model.EvilSnowmanModel;
import com.solvozo.christmashearthlight.client.model.FestiveSnowmanModel;
import com.solvozo.christmashearthlight.client.model.YetiModel;
import com.solvozo.christmashearthlight.entity.ElfEntity;
import com.solvozo.christmashearthlight.entity.EvilSnowmanEntity;
import com.solvozo.christmashearthlight.entity.FestiveSnowmanEntity;
import com.solvozo.christmashearthlight.entity.YetiEntity;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/**
 * The four festive mobs whose renderers are each a model plus a texture, sometimes with a glow
 * overlay or a tinted scarf layer - one nested class each over a small generic base.
 */
public final class SimpleMobRenderers {

    /**
     * Holder class only: the renderers are its nested classes, so it is never instantiated.
     */
    private SimpleMobRenderers() {}

    /** Texture + render-state scaffolding shared by all four (models stay typed separately). */
    public abstract static class Base<T extends Mob, M extends EntityModel<? super EntityState<T>>> extends MobRenderer<T, EntityState<T>, M> {

        /**
         * One texture per renderer instance, so every mob of that kind uses the same skin.
         */
        private final Identifier texture;

        protected Base(EntityRendererProvider.Context context, M model, float shadowRadius, Identifier texture) {
            super(context, model, shadowRadius);
            this.texture = texture;
        }

        @Override
        public EntityState<T> createRenderState() {
            return new EntityState<>();
        }

        @Override
        public void extractRenderState(T entity, EntityState<T> state, float partialTicks) {
            super.extractRenderState(entity, state, partialTicks);
            state.entity = entity;
            // Swing progress interpolated for this frame, stored for the models to read as
            // attackTime.
            state.attackTime = entity.getSwingAnimation(partialTicks);
        }

        @Override
        public Identifier getTextureLocation(EntityState<T> state) {
            return this.texture;
        }
    }

    // --- the eye / face glow: the same model re-submitted with a glow texture ---------------

    private static class Glow<S extends EntityState<?>, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

        private final Identifier texture;

        Glow(RenderLayerParent<S, M> parent, Identifier texture) {
            super(parent);
            this.texture = texture;
        }

        @Override
        public void submit(PoseStack pose, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
            // Only visibility is checked; this layer never reads state.entity, so a state without
            // an entity is still drawn.
            if (state.isInvisible) {
                return;
            }
            // Order 1 puts the glow after the base model pass, the eyes render type lights the
            // texture fully, and NO_OVERLAY keeps the hurt tint off it.
            collector.order(1).submitModel(this.getParentModel(), state, pose,
                    RenderTypes.eyes(texture), 0xF00000, OverlayTexture.NO_OVERLAY, state.outlineColor);
        }
    }

    // --- festive snowman: the scarf drawn in the entity's own colour ------------------------

    private static class Scarf extends RenderLayer<EntityState<FestiveSnowmanEntity>, FestiveSnowmanModel> {

        Scarf(RenderLayerParent<EntityState<FestiveSnowmanEntity>, FestiveSnowmanModel> parent) {
            super(parent);
        }

        @Override
        public void submit(PoseStack pose, SubmitNodeCollector collector, int packedLight,
                           EntityState<FestiveSnowmanEntity> state, float yRot, float xRot) {
            // The scarf colour comes from the entity, so a state not yet filled by extraction is
            // skipped.
            if (state.isInvisible || state.entity == null) {
                return;
            }
            // draws the scarf part alone, tinted in the entity's scarf colour
            int color = 0xFF000000 | ChristmasOrnamentItem.rgb(state.entity.getScarfColor());
            // Computed with a white-flash progress of 0, so the scarf still turns red along with
            // the body while the mob is hurt.
            int overlay = LivingEntityRenderer.getOverlayCoords(state, 0F);
            FestiveSnowmanModel model = this.getParentModel();
            // Draws with the snowman's own texture sheet, so the scarf takes its UVs from it.
            // Submit.geometry logs any RuntimeException thrown in the callback and skips that
            // drawing.
            Submit.geometry(collector, pose, RenderTypes.entityCutout(FestiveSnowman.TEXTURE), (p, buffer) -> {
                // Poses the model from this entity's state inside the callback, so the scarf sits
                // on this entity's body when the geometry is drawn.
                model.setupAnim(state);
                // The scarf part is shown only for this pass and hidden again, so the base pass
                // draws the snowman without it. Only the scarf is drawn here: the rest of the model
                // drawn again in the tint would colour the whole snowman.
                model.scarf.visible = true;
                // The colour is passed as the tint for the scarf's vertices, and packedLight
                // lights it like the rest of the mob.
                model.scarf.render(p, buffer, packedLight, overlay, color);
                model.scarf.visible = false;
            });
        }
    }

    // --- the renderers ---------------------------------------------------------------------

    private static Identifier tex(String name) {
        // Builds christmas_hearthlight:textures/entity/<name>.png; for example, "yeti" gives
        // textures/entity/yeti.png.
        return Identifier.fromNamespaceAndPath("christmas_hearthlight", "textures/entity/" + name + ".png");
    }

    public static class Elf extends Base<ElfEntity, ElfModel> {
        public Elf(EntityRendererProvider.Context context) {
            // Shadow radius 0.3, the smallest of the four.
            super(context, new ElfModel(context.bakeLayer(ElfModel.LAYER)), 0.3F, tex("elf"));
        }
    }

    public static class EvilSnowman extends Base<EvilSnowmanEntity, EvilSnowmanModel> {
        private static final Identifier EYES = tex("evil_snowman_eyes");

        public EvilSnowman(EntityRendererProvider.Context context) {
            super(context, new EvilSnowmanModel(context.bakeLayer(EvilSnowmanModel.LAYER)), 0.5F, tex("evil_snowman"));
            this.addLayer(new Glow<>(this, EYES));
        }
    }

    public static class FestiveSnowman extends Base<FestiveSnowmanEntity, FestiveSnowmanModel> {
        /**
         * Kept as a field because the Scarf layer draws with this same texture.
         */
        private static final Identifier TEXTURE = tex("festive_snowman");

        public FestiveSnowman(EntityRendererProvider.Context context) {
            super(context, new FestiveSnowmanModel(context.bakeLayer(FestiveSnowmanModel.LAYER)), 0.5F, TEXTURE);
            this.addLayer(new Scarf(this));
        }
    }

    public static class Yeti extends Base<YetiEntity, YetiModel> {
        private static final Identifier EYES = tex("yeti_eyes");

        public Yeti(EntityRendererProvider.Context context) {
            // Shadow radius 1.1 for the largest of the four mobs; like the evil snowman, it also
            // gets an eyes glow.
            super(context, new YetiModel(context.bakeLayer(YetiModel.LAYER)), 1.1F, tex("yeti"));
            this.addLayer(new Glow<>(this, EYES));
        }

        @Override
        protected void setupRotations(EntityState<YetiEntity> state, PoseStack pose, float bodyRot, float scale) {
            // Any positive death time takes the custom path; a living yeti keeps the standard
            // rotations.
            if (state.deathTime > 0F) {
                // falls over backwards instead of sideways, tipping from death tick 18 over 12 ticks
                pose.rotate(Axis.YP.rotationDegrees(180F - bodyRot));
                // lie runs from 0 to 1 between death ticks 18 and 30: it is 0 at tick 18 and
                // earlier, 0.5 at tick 24, and 1 from tick 30 on.
                float lie = Mth.clamp((state.deathTime - 18F) / 12F, 0F, 1F);
                // Squaring eases the fall in: at lie 0.5 the tilt is 82 × 0.25 = 20.5°, reaching
                // the full 82° at lie 1.
                pose.rotate(Axis.XP.rotationDegrees(82F * lie * lie));
                // Returning here skips super, so the inherited death rotation is not applied on
                // top of this one.
                return;
            }
            super.setupRotations(state, pose, bodyRot, scale);
        }
    }
}
