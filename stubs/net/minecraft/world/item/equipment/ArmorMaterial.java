// Stand-in for the game's armour material (the game is not served here).
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public record ArmorMaterial(int durability, Map<ArmorType, Integer> defense, int enchantmentValue,
                            Holder<SoundEvent> equipSound, float toughness, float knockbackResistance,
                            TagKey<Item> repairIngredient, ResourceKey<EquipmentAsset> assetId) {

    public ItemAttributeModifiers createAttributes(ArmorType type) {
        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
        Identifier id = Identifier.withDefaultNamespace("armor." + type.getName());
        ItemAttributeModifiers out = ItemAttributeModifiers.EMPTY
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(id, defense.getOrDefault(type, 0),
                        AttributeModifier.Operation.ADD_VALUE), group)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, toughness,
                        AttributeModifier.Operation.ADD_VALUE), group);
        if (knockbackResistance > 0.0F) {
            out = out.withModifierAdded(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, knockbackResistance,
                    AttributeModifier.Operation.ADD_VALUE), group);
        }
        return out;
    }
}
