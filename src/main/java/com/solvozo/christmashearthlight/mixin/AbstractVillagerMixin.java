package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.nicelist.NiceList;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerMixin {

    /**
     * notifyTrade runs once for every trade taken from a villager or wandering trader, while the
     * trading player is still set, so each trade credits that player once.
     */
    @Inject(method = "notifyTrade", at = @At("TAIL"))
    private void christmasHearthlight$traded(MerchantOffer offer, CallbackInfo ci) {
        Player player = ((AbstractVillager) (Object) this).getTradingPlayer();
        // Only a server player is credited; onTrade ignores anyone else.
        if (player != null) {
            NiceList.onTrade(player);
        }
    }
}
