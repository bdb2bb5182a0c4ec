package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.xmas.SantaHatLayer;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every living entity's render state the data {@link SantaHatLayer} reads, each frame.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * At TAIL the game has filled the state for this frame, and the layers only read it later.
     * The full descriptor keeps the injection off the bridge method of the generic override.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;"
            + "Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void christmasHearthlight$hatData(LivingEntity entity, LivingEntityRenderState state,
                                             float partialTick, CallbackInfo ci) {
        SantaHatLayer.fill(entity, state);
    }
}
