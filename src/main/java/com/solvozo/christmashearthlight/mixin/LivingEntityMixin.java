package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.item.IceSkatesItem;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the ice-skate check for every living entity each tick, on both sides, since the client moves
 * its own player and draws the snowflakes. It runs without skates too, so a bonus still held when
 * the skates come off is removed.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void christmasHearthlight$skate(CallbackInfo ci) {
        IceSkatesItem.tickSkater((LivingEntity) (Object) this);
    }
}
