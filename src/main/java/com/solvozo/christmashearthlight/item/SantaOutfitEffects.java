package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public final class SantaOutfitEffects {

    /**
     * The effect lasts 120 ticks and is checked every 20 ticks: it drops 120→100→80→60, is kept at
     * 60, and is reapplied at 40, so it stays on while the set is worn.
     */
    private static final int DURATION = 120;
    private static final int TOP_UP_BELOW = 60;

    private SantaOutfitEffects() {
    }

    public static void onPlayerTick(Player player) {
        if (player.level().isClientSide() || player.tickCount % 20 != 0) {
            return;
        }
        if (!ServerConfig.SANTA_SET_EFFECTS.get() || !wearsFullSet(player)) {
            return;
        }
        // The flags mean ambient, with particles hidden and the icon shown.
        topUp(player, new MobEffectInstance(MobEffects.RESISTANCE, DURATION, 0,
                true, false, true));
        topUp(player, new MobEffectInstance(MobEffects.REGENERATION, DURATION, 0,
                true, false, true));
    }

    // Reapplies the effect when it is missing or about to run out, without replacing a stronger one.
    private static void topUp(Player player, MobEffectInstance wanted) {
        MobEffectInstance current = player.getEffect(wanted.getEffect());
        // && binds before ||, so an effect that is present is reapplied only when its amplifier is
        // at most 0 and fewer than 60 ticks remain.
        if (current == null
                || current.getAmplifier() <= wanted.getAmplifier()
                && current.getDuration() < TOP_UP_BELOW) {
            player.addEffect(wanted);
        }
    }

    public static boolean wearsFullSet(Player player) {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // Iron and diamond pieces may be mixed, and an empty slot fails the check.
            if (!(player.getItemBySlot(slot).getItem() instanceof SantaArmorItem)) {
                return false;
            }
        }
        return true;
    }
}
