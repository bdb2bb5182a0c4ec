// Stand-in for the game's item component types (the game is not served here): the ones the mod and its items use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    /**
     * Any int passes here; the game's codecs accept only positive max damage and non-negative
     * damage.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.CODEC);
    public static final DataComponentType<ItemLore> LORE = register("lore", ItemLore.CODEC);
    /**
     * Without a codec this is not saved with the stack; the game saves rarity and each of the
     * other null-codec types below.
     */
    public static final DataComponentType<Rarity> RARITY = register("rarity", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", null);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null);
    /**
     * A boolean here; the game's damage_resistant component holds a damage-type tag.
     */
    public static final DataComponentType<Boolean> FIRE_RESISTANT = register("damage_resistant", Codec.BOOL);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", DyedItemColor.CODEC);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", ItemContainerContents.CODEC);
    public static final DataComponentType<EntityType<?>> ENTITY_DATA = register("entity_data", null);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
