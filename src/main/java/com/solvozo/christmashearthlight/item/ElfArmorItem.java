package com.solvozo.christmashearthlight.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Elf gear: the iron and diamond suits. Tier, durability, and defence are the vanilla
 * materials', reused untouched; only the skin and the movement bonus are ours.
 */
public class ElfArmorItem extends OutfitArmorItem {
    /** Movement speed bonus granted by the suit. */
    public static final double SPEED_BONUS = 0.1;

    public ElfArmorItem(ElfArmorMaterial material, ArmorType slot, Item.Properties properties) {
        // The last argument is true only for the diamond suit. Both tiers share the "elf_speed" id
        // and SPEED_BONUS.
        super(material.material, slot, properties, "elf_speed", SPEED_BONUS,
                material == ElfArmorMaterial.ELF_DIAMOND);
    }

    @Override
    public String piece() {
        return switch (armorType()) {
            case HELMET -> "elf_hat";
            case CHESTPLATE -> "elf_tunic";
            case LEGGINGS -> "elf_stockings";
            // Boots and any other slot, BODY included, fall through to the shoes.
            default -> "elf_shoes";
        };
    }

    @Override
    protected void tooltip(Consumer<Component> tooltip) {
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.elf_bonus")
                .withStyle(ChatFormatting.GREEN));
    }
}
