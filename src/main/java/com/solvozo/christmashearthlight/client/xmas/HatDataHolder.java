package com.solvozo.christmashearthlight.client.xmas;

/**
 * Carries {@link SantaHatLayer.HatData} on a render state; mixed onto
 * {@link net.minecraft.client.renderer.entity.state.LivingEntityRenderState}.
 */
public interface HatDataHolder {
    /**
     * The christmasHearthlight$ prefix keeps these from clashing with members of the render state
     * they're mixed onto.
     */
    SantaHatLayer.HatData christmasHearthlight$hatData();
    void christmasHearthlight$setHatData(SantaHatLayer.HatData data);
}
