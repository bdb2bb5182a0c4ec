package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.xmas.ChristmasLook;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.monster.witch.WitchModel;
import net.minecraft.client.model.monster.zombie.ZombieVillagerModel;
import net.minecraft.client.model.npc.VillagerModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The villager family and witches wear a hat of their own, a child of the head, that the Santa
 * hat would clash with: it is hidden while the Santa hats are on.
 */
@Mixin({VillagerModel.class, ZombieVillagerModel.class, WitchModel.class})
public abstract class OwnHatModelMixin {

    /**
     * At TAIL the model's own posing is done, so nothing it sets can show the hat again before the
     * model is drawn. Runs every frame, so switching the hats off brings the model's hat back.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void christmasHearthlight$hideOwnHat(CallbackInfo ci) {
        ChristmasLook.hideOwnHat(((Model<?>) (Object) this).root());
    }
}
