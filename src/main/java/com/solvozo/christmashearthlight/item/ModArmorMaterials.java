/*
 * Builds the armour materials for the Santa, elf and skate items, and the equipment asset keys
 * that select their look. The Santa and elf tiers copy vanilla iron and diamond, keeping every
 * stat and swapping only the asset key. The skates material is built by hand, with defence on
 * boots only. Static fields initialise in declaration order, so the asset keys are declared first
 * and are set before the materials that use them.
 */
package com.solvozo.christmashearthlight.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

/**
 * The mod's armour materials and their equipment asset keys.
 */
public final class ModArmorMaterials {
    public static final ResourceKey<EquipmentAsset> SANTA_ASSET = asset("santa");
    public static final ResourceKey<EquipmentAsset> ELF_ASSET = asset("elf");
    public static final ResourceKey<EquipmentAsset> ICE_SKATES_ASSET = asset("ice_skates");

    /**
     * Stock iron and diamond armour, re-skinned. The stats are copied from the vanilla
     * materials' own values.
     */
    public static final ArmorMaterial SANTA_IRON = copy(ArmorMaterials.IRON, SANTA_ASSET);

    public static final ArmorMaterial SANTA_DIAMOND = copy(ArmorMaterials.DIAMOND, SANTA_ASSET);

    public static final ArmorMaterial ELF_IRON = copy(ArmorMaterials.IRON, ELF_ASSET);

    public static final ArmorMaterial ELF_DIAMOND = copy(ArmorMaterials.DIAMOND, ELF_ASSET);

    /** Boots-only material: every other slot has zero defence. */
    public static final ArmorMaterial ICE_SKATES = new ArmorMaterial(
            20,
            defense(1),
            12,
            SoundEvents.ARMOR_EQUIP_LEATHER,
            0.0F,
            0.0F,
            ItemTags.REPAIRS_IRON_ARMOR,
            ICE_SKATES_ASSET);

    private ModArmorMaterials() {
    }

    private static ResourceKey<EquipmentAsset> asset(String name) {
        return ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("christmas_hearthlight", name));
    }

    /**
     * Fills every ArmorType key, BODY included, so a lookup for any slot finds a value; defense(1)
     * gives boots 1 and every other slot 0.
     */
    private static Map<ArmorType, Integer> defense(int boots) {
        Map<ArmorType, Integer> values = new EnumMap<>(ArmorType.class);
        values.put(ArmorType.BOOTS, boots);
        values.put(ArmorType.LEGGINGS, 0);
        values.put(ArmorType.CHESTPLATE, 0);
        values.put(ArmorType.HELMET, 0);
        values.put(ArmorType.BODY, 0);
        return values;
    }

    private static ArmorMaterial copy(ArmorMaterial from, ResourceKey<EquipmentAsset> asset) {
        return new ArmorMaterial(
                from.durability(),
                from.defense(),
                from.enchantmentValue(),
                from.equipSound(),
                from.toughness(),
                from.knockbackResistance(),
                from.repairIngredient(),
                asset);
    }
}
