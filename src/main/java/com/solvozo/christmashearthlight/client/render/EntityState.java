package com.solvozo.christmashearthlight.client.render;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Entity;

/**
 * Shared render-state for the festive mobs: the living-entity state plus the entity itself and its
 * arm-swing progress.
 */
public class EntityState<T extends Entity> extends LivingEntityRenderState {
    /**
     * Filled during extraction; null on a fresh state, so layers check it before use.
     */
    public T entity;
    /** Arm-swing progress, taken from the mob's swing animation. */
    public float attackTime;

}
