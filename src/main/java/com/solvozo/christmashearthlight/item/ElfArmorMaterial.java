/*
 * Pairs each elf suit tier with its armour material from ModArmorMaterials, which ElfArmorItem
 * reads through the package-private field.
 */
package com.solvozo.christmashearthlight.item;

import net.minecraft.world.item.equipment.ArmorMaterial;

/** The elf suits' two tiers. */
public enum ElfArmorMaterial {
    ELF_IRON(ModArmorMaterials.ELF_IRON),
    ELF_DIAMOND(ModArmorMaterials.ELF_DIAMOND);

    final ArmorMaterial material;

    ElfArmorMaterial(ArmorMaterial material) {
        this.material = material;
    }
}
