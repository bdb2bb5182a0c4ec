/*
 * Adds a hat data field to every LivingEntityRenderState and exposes it through HatDataHolder, so
 * code holding a render state can cast it to store and read hat data.
 */
package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.xmas.HatDataHolder;
import com.solvozo.christmashearthlight.client.xmas.SantaHatLayer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Holds the Santa Hat data on the render state.
 */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements HatDataHolder {

    /**
     * Unique keeps this field name apart from others on the target class; it is null until the
     * setter is called.
     */
    @Unique
    private SantaHatLayer.HatData christmasHearthlight$hatData;

    @Override
    public SantaHatLayer.HatData christmasHearthlight$hatData() {
        return christmasHearthlight$hatData;
    }

    @Override
    public void christmasHearthlight$setHatData(SantaHatLayer.HatData data) {
        this.christmasHearthlight$hatData = data;
    }
}
