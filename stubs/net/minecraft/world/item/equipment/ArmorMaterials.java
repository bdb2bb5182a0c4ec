// Stand-in for the game's vanilla armour materials (the game is not served here): the ones the mod copies.
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;

public final class ArmorMaterials {
    public static final ArmorMaterial IRON = new ArmorMaterial(15,
            Map.of(ArmorType.BOOTS, 2, ArmorType.LEGGINGS, 5, ArmorType.CHESTPLATE, 6, ArmorType.HELMET, 2, ArmorType.BODY, 5),
            9, SoundEvents.ARMOR_EQUIP_GENERIC, 0.0F, 0.0F, ItemTags.REPAIRS_IRON_ARMOR, EquipmentAssets.IRON);
    public static final ArmorMaterial DIAMOND = new ArmorMaterial(33,
            Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3, ArmorType.BODY, 11),
            10, SoundEvents.ARMOR_EQUIP_GENERIC, 2.0F, 0.0F, ItemTags.REPAIRS_DIAMOND_ARMOR, EquipmentAssets.DIAMOND);

    private ArmorMaterials() {
    }
}
