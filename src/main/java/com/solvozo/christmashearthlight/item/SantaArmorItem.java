/*
 * A Santa outfit piece adds a 0.125 speed bonus, so four worn pieces add 4 × 0.125 = 0.5, which is
 * half the base movement speed. It is flagged as diamond only for SANTA_DIAMOND.
 */
package com.solvozo.christmashearthlight.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorType;

public class SantaArmorItem extends OutfitArmorItem {

    public static final double SPEED_BONUS = 0.125D;

    public SantaArmorItem(SantaArmorMaterial material, ArmorType type, Properties properties) {
        super(material.material, type, properties, "santa_speed", SPEED_BONUS,
                material == SantaArmorMaterial.SANTA_DIAMOND);
    }

    @Override
    public String piece() {
        // Any type other than helmet, chestplate or leggings maps to santa_boots. In ModItems,
        // only BOOTS reaches this branch.
        return switch (armorType()) {
            case HELMET -> "santa_hat";
            case CHESTPLATE -> "santa_coat";
            case LEGGINGS -> "santa_trousers";
            default -> "santa_boots";
        };
    }

    @Override
    protected void tooltip(Consumer<Component> tooltip) {
        // Two fixed lines are added: the bonus in red, then the set line in gold.
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.santa_bonus")
                .withStyle(ChatFormatting.RED));
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.santa_set")
                .withStyle(ChatFormatting.GOLD));
    }
}
