package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.nicelist.NiceList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public abstract class AnimalMixin {

    /**
     * Hooked at HEAD, so the love causes are read before the rest of the method runs. Only one
     * player is credited per breeding, even if both parents have one.
     */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("HEAD"))
    private void christmasHearthlight$bred(ServerLevel level, Animal partner,
                                            AgeableMob offspring, CallbackInfo ci) {
        // Try this parent's love cause first and settle for the partner's,
        // because either of them being a player is enough to credit a breeding.
        ServerPlayer player = ((Animal) (Object) this).getLoveCause();
        if (player == null) {
            player = partner.getLoveCause();
        }
        // With no player behind either parent, nothing is credited.
        if (player != null) {
            NiceList.onBreed(player);
        }
    }
}
