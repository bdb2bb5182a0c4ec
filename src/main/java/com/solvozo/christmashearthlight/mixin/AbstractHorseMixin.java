/*
 * Credits the taming player on the nice list whenever a horse-like animal's tameWithName call
 * reports success.
 */
package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.nicelist.NiceList;

import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {

    /**
     * Injecting at RETURN means the method's boolean result is already known, so only a true
     * result counts as a taming.
     */
    @Inject(method = "tameWithName", at = @At("RETURN"))
    private void christmasHearthlight$tamed(Player player, CallbackInfoReturnable<Boolean> cir) {
        // Only counts when the taming actually succeeded.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            NiceList.onTame(player);
        }
    }
}
