// Stand-in for the game's vanilla items (the game is not served here): the ones the mod, its data and the stand-in name.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item IRON_BLOCK = block(Blocks.IRON_BLOCK);
    public static final Item SNOW = block(Blocks.SNOW);
    public static final Item SNOW_BLOCK = block(Blocks.SNOW_BLOCK);
    public static final Item ICE = block(Blocks.ICE);
    public static final Item PACKED_ICE = block(Blocks.PACKED_ICE);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item APPLE = item("apple", p -> p.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build()));
    public static final Item CARROT = item("carrot", p -> p.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6F).build()));
    public static final Item GOLDEN_CARROT = item("golden_carrot", p -> p.food(new FoodProperties.Builder().nutrition(6).saturationModifier(1.2F).build()));
    public static final Item SWEET_BERRIES = item("sweet_berries", p -> p.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build()));
    public static final Item COOKIE = item("cookie", p -> p.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build()));
    public static final Item EMERALD = item("emerald", p -> p);
    public static final Item DIAMOND = item("diamond", p -> p);
    /**
     * In the game, glass, redstone, string and cocoa beans are block items that place blocks, but
     * this stub makes them plain items.
     */
    public static final Item GLASS = item("glass", p -> p);
    public static final Item GOLD_INGOT = item("gold_ingot", p -> p);
    public static final Item IRON_INGOT = item("iron_ingot", p -> p);
    public static final Item PAPER = item("paper", p -> p);
    public static final Item REDSTONE = item("redstone", p -> p);
    public static final Item SADDLE = item("saddle", p -> p.stacksTo(1));
    public static final Item STRING = item("string", p -> p);
    public static final Item SUGAR = item("sugar", p -> p);
    /**
     * The game's torch is a StandingAndWallBlockItem covering floor and wall torches, but here it
     * is a plain item.
     */
    public static final Item TORCH = item("torch", p -> p);
    public static final Item STICK = item("stick", p -> p);
    public static final Item COCOA_BEANS = item("cocoa_beans", p -> p);
    public static final Item SNOWBALL = item("snowball", p -> p.stacksTo(16));
    public static final Item IRON_HELMET = armor("iron_helmet", ArmorMaterials.IRON, ArmorType.HELMET);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorType.CHESTPLATE);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", ArmorMaterials.IRON, ArmorType.LEGGINGS);
    public static final Item IRON_BOOTS = armor("iron_boots", ArmorMaterials.IRON, ArmorType.BOOTS);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorType.HELMET);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", ArmorMaterials.DIAMOND, ArmorType.CHESTPLATE);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", ArmorMaterials.DIAMOND, ArmorType.LEGGINGS);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", ArmorMaterials.DIAMOND, ArmorType.BOOTS);
    public static final DyeColorItems DYE = new DyeColorItems(c -> item(c.getName() + "_dye", p -> p));
    public static final DyeColorItems WOOL = new DyeColorItems(c -> item(c.getName() + "_wool", p -> p));
    /**
     * In the game every dyed shulker box is a block item, but this stub gives a block only to red
     * and makes the other colours plain items that stack to one.
     */
    public static final DyeColorItems DYED_SHULKER_BOX = new DyeColorItems(c -> c == net.minecraft.world.item.DyeColor.RED
            ? block(Blocks.RED_SHULKER_BOX, p -> p.stacksTo(1)) : item(c.getName() + "_shulker_box", p -> p.stacksTo(1)));

    static {
        // The game fills item tags from data packs at load time, but this stub binds these few
        // tags in code.
        for (DyeColor c : DyeColor.values()) {
            ItemTags.WOOL.bind(WOOL.get(c));
        }
        ItemTags.PLANKS.bind(OAK_PLANKS);
        ItemTags.REPAIRS_IRON_ARMOR.bind(IRON_INGOT);
        ItemTags.REPAIRS_DIAMOND_ARMOR.bind(DIAMOND);
    }

    private Items() {
    }

    private static Item item(String name, Function<Item.Properties, Item.Properties> properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.apply(new Item.Properties().setId(key))));
    }

    private static Item armor(String name, ArmorMaterial material, ArmorType type) {
        return item(name, p -> p.humanoidArmor(material, type));
    }

    private static Item block(Block block) {
        return block(block, p -> p);
    }

    private static Item block(Block block, Function<Item.Properties, Item.Properties> properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, BuiltInRegistries.BLOCK.getKey(block));
        return Registry.register(BuiltInRegistries.ITEM, key,
                new BlockItem(block, properties.apply(new Item.Properties().setId(key).useBlockDescriptionPrefix())));
    }
}
