/*
 * Maps each Santa armour tier to its ArmorMaterial. SantaArmorItem reads the package-private
 * field.
 */
package com.solvozo.christmashearthlight.item;

import net.minecraft.world.item.equipment.ArmorMaterial;

public enum SantaArmorMaterial {

    SANTA_IRON(ModArmorMaterials.SANTA_IRON),
    SANTA_DIAMOND(ModArmorMaterials.SANTA_DIAMOND);

    final ArmorMaterial material;

    SantaArmorMaterial(ArmorMaterial material) {
        this.material = material;
    }
}
