/*
 * Replaces rain with snow in a biome's reported precipitation while SnowState is enabled.
 */
package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.weather.SnowState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Turns rain into snow while snow is enabled, by changing what the biome itself
 * reports as its precipitation.
 */
@Mixin(Biome.class)
public abstract class BiomeMixin {

    /**
     * At RETURN the vanilla result has already been worked out, so this only rewrites that answer
     * rather than recomputing it.
     */
    @Inject(method = "getPrecipitationAt", at = @At("RETURN"), cancellable = true)
    private void christmasHearthlight$snowInsteadOfRain(BlockPos pos, int seaLevel,
                                                        CallbackInfoReturnable<Biome.Precipitation> cir) {
        // Only RAIN is swapped, so dry biomes stay dry and snowy ones stay as they were.
        if (SnowState.enabled() && cir.getReturnValue() == Biome.Precipitation.RAIN) {
            cir.setReturnValue(Biome.Precipitation.SNOW);
        }
    }
}
