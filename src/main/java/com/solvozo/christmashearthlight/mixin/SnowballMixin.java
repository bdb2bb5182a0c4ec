package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.snowball.SnowballWar;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets hits by vanilla snowballs score in a snowball war; packed snowballs report their own hits.
 */
@Mixin(Snowball.class)
public abstract class SnowballMixin {

    /** At TAIL the vanilla hit (knockback, blaze damage) has already been dealt. */
    @Inject(method = "onHitEntity", at = @At("TAIL"))
    private void christmasHearthlight$scoreHit(EntityHitResult hit, CallbackInfo ci) {
        SnowballWar.onImpact((Projectile) (Object) this, hit);
    }
}
