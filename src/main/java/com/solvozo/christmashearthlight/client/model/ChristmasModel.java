package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.client.render.EntityState;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

/**
 * Shared {@link EntityModel} logic for the festive mobs: plays baked
 * {@link AnimationDefinition} clips keyed by an {@link AnimationState}, exposes the
 * attack-swing progress and forwards the entity to
 * {@link #setupAnim(Entity, float, float, float, float, float)}.
 */
public abstract class ChristmasModel<T extends Entity> extends EntityModel<EntityState<T>> {
    // Each definition is baked once against this model's root and reused.
    private final Map<AnimationDefinition, KeyframeAnimation> baked = new IdentityHashMap<>();

    /**
     * Copied from the render state on every setupAnim call, before the entity hook runs, so
     * subclasses can read it there.
     */
    protected float attackTime;

    protected ChristmasModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
    }

    /** Plays one of the mob's {@link AnimationDefinition} clips. */
    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
        // The bake is bound to this model's root, so the cache belongs to one model instance.
        // Identity keys mean two distinct but equal definitions are baked separately.
        baked.computeIfAbsent(definition, d -> d.bake(root())).apply(state, ageInTicks, speed);
    }

    @Override
    public void setupAnim(EntityState<T> state) {
        // This runs first so the entity-specific pose lands on top of whatever the base call sets.
        super.setupAnim(state);
        this.attackTime = state.attackTime;

        // Without an entity the model keeps the base pose.
        if (state.entity != null) {
            setupAnim(state.entity, state.walkAnimationPos, state.walkAnimationSpeed,
                    state.ageInTicks, state.yRot, state.xRot);
        }
    }

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount,
                                   float ageInTicks, float netHeadYaw, float headPitch);
}
