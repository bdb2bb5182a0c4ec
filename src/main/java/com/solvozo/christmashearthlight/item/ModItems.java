/*
 * Declares the mod's items as static holders, each obtained from one DeferredRegister for the
 * christmas_hearthlight namespace and built by a factory lambda that receives the registry id.
 * Block items get their block from a ModBlocks holder inside the factory, and spawn eggs get their
 * entity type from a ModEntities holder the same way, so those holders must resolve by the time a
 * factory runs. Private helpers cover the repeated shapes: plain block items, Santa and elf armour
 * pieces, and frosted cookies. Static initialisation runs the register calls in declaration order,
 * and register(IEventBus) then attaches the register to the mod bus.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.Ids;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;

public final class ModItems {

    /**
     * This must stay the first static field. Java runs static initialisers in textual order, and
     * every holder below calls ITEMS.register, including FROSTED_COOKIES through cookie().
     * Declaring it later would leave it null and make class initialisation fail.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "christmas_hearthlight");


    /**
     * The block holder's get() is called inside the factory, not at declaration, so the mailbox
     * block only has to be resolvable when this item is built. The block() helper follows the same
     * rule.
     */
    public static final DeferredHolder<Item, Item> CHRISTMAS_MAILBOX_ITEM =
            ITEMS.register("christmas_mailbox",
                    id -> new BlockItem(ModBlocks.CHRISTMAS_MAILBOX.get(), Ids.blockItem(id)));

    public static final DeferredHolder<Item, Item> TALL_CHRISTMAS_TREE =
            block("tall_christmas_tree", ModBlocks.TALL_CHRISTMAS_TREE);

    public static final DeferredHolder<Item, Item> PINE_GARLAND =
            ITEMS.register("pine_garland",
                    id -> new BlockItem(ModBlocks.PINE_GARLAND.get(), Ids.blockItem(id)));

    public static final DeferredHolder<Item, Item> CHRISTMAS_WREATH =
            block("christmas_wreath", ModBlocks.CHRISTMAS_WREATH);

    public static final DeferredHolder<Item, Item> CHRISTMAS_STOCKING =
            block("christmas_stocking", ModBlocks.CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> GREEN_CHRISTMAS_STOCKING =
            block("green_christmas_stocking", ModBlocks.GREEN_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> SNOWFLAKE_CHRISTMAS_STOCKING =
            block("snowflake_christmas_stocking", ModBlocks.SNOWFLAKE_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> CANDY_CHRISTMAS_STOCKING =
            block("candy_christmas_stocking", ModBlocks.CANDY_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> TARTAN_CHRISTMAS_STOCKING =
            block("tartan_christmas_stocking", ModBlocks.TARTAN_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> GOLDEN_CHRISTMAS_STOCKING =
            block("golden_christmas_stocking", ModBlocks.GOLDEN_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> NORDIC_CHRISTMAS_STOCKING =
            block("nordic_christmas_stocking", ModBlocks.NORDIC_CHRISTMAS_STOCKING);

    public static final DeferredHolder<Item, Item> STRING_LIGHTS =
            block("string_lights", ModBlocks.STRING_LIGHTS);

    /**
     * One item places either the standing or the wall candy cane block, both taken from ModBlocks
     * inside the factory. Direction.DOWN is passed as the attachment direction, the value vanilla
     * torches use for their standing form.
     */
    public static final DeferredHolder<Item, Item> GIANT_CANDY_CANE =
            ITEMS.register("giant_candy_cane",
                    id -> new StandingAndWallBlockItem(ModBlocks.GIANT_CANDY_CANE.get(),
                            ModBlocks.WALL_GIANT_CANDY_CANE.get(), Direction.DOWN, Ids.blockItem(id)));

    public static final DeferredHolder<Item, Item> GINGERBREAD_BLOCK =
            block("gingerbread_block", ModBlocks.GINGERBREAD_BLOCK);

    public static final DeferredHolder<Item, Item> GINGERBREAD_BRICKS =
            block("gingerbread_bricks", ModBlocks.GINGERBREAD_BRICKS);

    public static final DeferredHolder<Item, Item> GINGERBREAD_BRICK_STAIRS =
            block("gingerbread_brick_stairs", ModBlocks.GINGERBREAD_BRICK_STAIRS);

    public static final DeferredHolder<Item, Item> GINGERBREAD_BRICK_SLAB =
            block("gingerbread_brick_slab", ModBlocks.GINGERBREAD_BRICK_SLAB);

    public static final DeferredHolder<Item, Item> FROSTED_GINGERBREAD_BRICKS =
            block("frosted_gingerbread_bricks", ModBlocks.FROSTED_GINGERBREAD_BRICKS);

    public static final DeferredHolder<Item, Item> ICING_BLOCK =
            block("icing_block", ModBlocks.ICING_BLOCK);

    /**
     * With 3 nutrition and a 0.4 saturation modifier, eating gives 3 × 0.4 × 2 = 2.4 saturation.
     * The consumable keeps the default food settings but shortens eating to 0.8 seconds.
     */
    public static final DeferredHolder<Item, Item> GINGERBREAD_MAN =
            ITEMS.register("gingerbread_man",
                    id -> new Item(Ids.item(id)
                            .food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.4f).build(),
                                    Consumables.defaultFood().consumeSeconds(0.8f).build())));

    /**
     * Blank letters stack to 16, while the sealed, Santa, envelope and reply forms below are each
     * capped at one per stack.
     */
    public static final DeferredHolder<Item, Item> BLANK_LETTER =
            ITEMS.register("blank_letter", id -> new BlankLetterItem(Ids.item(id).stacksTo(16)));

    /**
     * SEALED_LETTER and SANTA_LETTER share SealedLetterItem and differ only in the boolean
     * constructor argument and in Santa's UNCOMMON rarity. The two envelopes below follow the same
     * pattern with EnvelopeItem and RARE.
     */
    public static final DeferredHolder<Item, Item> SEALED_LETTER =
            ITEMS.register("sealed_letter", id -> new SealedLetterItem(Ids.item(id).stacksTo(1), false));

    public static final DeferredHolder<Item, Item> SANTA_LETTER =
            ITEMS.register("santa_letter",
                    id -> new SealedLetterItem(Ids.item(id).stacksTo(1).rarity(Rarity.UNCOMMON), true));

    public static final DeferredHolder<Item, Item> CHRISTMAS_ENVELOPE =
            ITEMS.register("christmas_envelope", id -> new EnvelopeItem(Ids.item(id).stacksTo(1), false));

    /**
     * GiftBoxItem is given the gift box block and block-item properties, so like the other block
     * items it needs that block resolvable when the factory runs.
     */
    public static final DeferredHolder<Item, Item> CHRISTMAS_GIFT_BOX =
            ITEMS.register("christmas_gift_box",
                    id -> new GiftBoxItem(ModBlocks.CHRISTMAS_GIFT_BOX.get(), Ids.blockItem(id).stacksTo(1)));

    public static final DeferredHolder<Item, Item> SANTA_ENVELOPE =
            ITEMS.register("santa_envelope",
                    id -> new EnvelopeItem(Ids.item(id).stacksTo(1).rarity(Rarity.RARE), true));

    public static final DeferredHolder<Item, Item> SANTA_REPLY_LETTER =
            ITEMS.register("santa_reply_letter",
                    id -> new SantaReplyLetterItem(Ids.item(id).stacksTo(1).rarity(Rarity.RARE)));

    /**
     * Eight Santa pieces, one per armour type for each of the two SantaArmorMaterial values, each
     * built as a SantaArmorItem by armor().
     */
    public static final DeferredHolder<Item, Item> SANTA_IRON_HAT =
            armor("santa_iron_hat", SantaArmorMaterial.SANTA_IRON, ArmorType.HELMET);

    public static final DeferredHolder<Item, Item> SANTA_IRON_COAT =
            armor("santa_iron_coat", SantaArmorMaterial.SANTA_IRON, ArmorType.CHESTPLATE);

    public static final DeferredHolder<Item, Item> SANTA_IRON_TROUSERS =
            armor("santa_iron_trousers", SantaArmorMaterial.SANTA_IRON, ArmorType.LEGGINGS);

    public static final DeferredHolder<Item, Item> SANTA_IRON_BOOTS =
            armor("santa_iron_boots", SantaArmorMaterial.SANTA_IRON, ArmorType.BOOTS);

    public static final DeferredHolder<Item, Item> SANTA_DIAMOND_HAT =
            armor("santa_diamond_hat", SantaArmorMaterial.SANTA_DIAMOND, ArmorType.HELMET);

    public static final DeferredHolder<Item, Item> SANTA_DIAMOND_COAT =
            armor("santa_diamond_coat", SantaArmorMaterial.SANTA_DIAMOND, ArmorType.CHESTPLATE);

    public static final DeferredHolder<Item, Item> SANTA_DIAMOND_TROUSERS =
            armor("santa_diamond_trousers", SantaArmorMaterial.SANTA_DIAMOND, ArmorType.LEGGINGS);

    public static final DeferredHolder<Item, Item> SANTA_DIAMOND_BOOTS =
            armor("santa_diamond_boots", SantaArmorMaterial.SANTA_DIAMOND, ArmorType.BOOTS);

    /**
     * The elf pieces mirror the Santa layout, using ElfArmorMaterial values and the elf() helper.
     */
    public static final DeferredHolder<Item, Item> ELF_IRON_HAT =
            elf("elf_iron_hat", ElfArmorMaterial.ELF_IRON, ArmorType.HELMET);

    public static final DeferredHolder<Item, Item> ELF_IRON_TUNIC =
            elf("elf_iron_tunic", ElfArmorMaterial.ELF_IRON, ArmorType.CHESTPLATE);

    public static final DeferredHolder<Item, Item> ELF_IRON_STOCKINGS =
            elf("elf_iron_stockings", ElfArmorMaterial.ELF_IRON, ArmorType.LEGGINGS);

    public static final DeferredHolder<Item, Item> ELF_IRON_SHOES =
            elf("elf_iron_shoes", ElfArmorMaterial.ELF_IRON, ArmorType.BOOTS);

    public static final DeferredHolder<Item, Item> ELF_DIAMOND_HAT =
            elf("elf_diamond_hat", ElfArmorMaterial.ELF_DIAMOND, ArmorType.HELMET);

    public static final DeferredHolder<Item, Item> ELF_DIAMOND_TUNIC =
            elf("elf_diamond_tunic", ElfArmorMaterial.ELF_DIAMOND, ArmorType.CHESTPLATE);

    public static final DeferredHolder<Item, Item> ELF_DIAMOND_STOCKINGS =
            elf("elf_diamond_stockings", ElfArmorMaterial.ELF_DIAMOND, ArmorType.LEGGINGS);

    public static final DeferredHolder<Item, Item> ELF_DIAMOND_SHOES =
            elf("elf_diamond_shoes", ElfArmorMaterial.ELF_DIAMOND, ArmorType.BOOTS);

    public static final DeferredHolder<Item, Item> SECRET_SANTA_CARD =
            ITEMS.register("secret_santa_card",
                    id -> new SecretSantaCardItem(Ids.item(id).stacksTo(1).rarity(Rarity.UNCOMMON)));

    public static final DeferredHolder<Item, Item> SLEIGH_BELL =
            ITEMS.register("sleigh_bell",
                    id -> new SleighBellItem(Ids.item(id).stacksTo(1).rarity(Rarity.RARE)));

    public static final DeferredHolder<Item, Item> CHRISTMAS_ORNAMENT =
            ITEMS.register("christmas_ornament", id -> new ChristmasOrnamentItem(Ids.item(id)));

    /**
     * A plain Item with no behaviour class; only its stack size and rarity are set.
     */
    public static final DeferredHolder<Item, Item> TREE_STAR =
            ITEMS.register("tree_star",
                    id -> new Item(Ids.item(id).stacksTo(16).rarity(Rarity.UNCOMMON)));

    public static final DeferredHolder<Item, Item> ICE_SKATES =
            ITEMS.register("ice_skates", id -> new IceSkatesItem(Ids.item(id)));

    public static final DeferredHolder<Item, Item> SLED =
            ITEMS.register("sled", id -> new SledItem(Ids.item(id).stacksTo(1)));

    public static final DeferredHolder<Item, Item> PACKED_SNOWBALL =
            ITEMS.register("packed_snowball", id -> new PackedSnowballItem(Ids.item(id).stacksTo(16)));

    public static final DeferredHolder<Item, Item> ICE_SHARD =
            ITEMS.register("ice_shard", id -> new Item(Ids.item(id)));

    public static final DeferredHolder<Item, Item> YETI_FUR =
            ITEMS.register("yeti_fur", id -> new Item(Ids.item(id)));

    /**
     * fireResistant keeps the dropped item from burning in fire or lava. EPIC rarity only changes
     * how the name is coloured.
     */
    public static final DeferredHolder<Item, Item> FROZEN_HEART =
            ITEMS.register("frozen_heart",
                    id -> new Item(Ids.item(id).rarity(Rarity.EPIC).fireResistant()));

    /**
     * Only FoodProperties is passed, so the default food consumable applies. alwaysEdible lets it
     * be drunk on a full hunger bar. 4 nutrition × 0.6 × 2 gives 4.8 saturation.
     */
    public static final DeferredHolder<Item, Item> HOT_CHOCOLATE =
            ITEMS.register("hot_chocolate",
                    id -> new HotChocolateItem(Ids.item(id).stacksTo(16)
                            .food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.6f)
                                    .alwaysEdible().build())));

    /**
     * Durations are in ticks at 20 per second, and an amplifier of 0 means level I. For example,
     * green is 600 ticks at amplifier 1, which is 30 seconds of Jump Boost II, and purple is 1200
     * ticks, which is 60 seconds of Night Vision. List.of yields an unmodifiable list in colour
     * order.
     */
    public static final List<DeferredHolder<Item, Item>> FROSTED_COOKIES = List.of(
            cookie("red_frosted_cookie", () -> new MobEffectInstance(MobEffects.STRENGTH, 400, 0)),
            cookie("green_frosted_cookie", () -> new MobEffectInstance(MobEffects.JUMP_BOOST, 600, 1)),
            cookie("blue_frosted_cookie", () -> new MobEffectInstance(MobEffects.SPEED, 600, 0)),
            cookie("white_frosted_cookie", () -> new MobEffectInstance(MobEffects.SLOW_FALLING, 400, 0)),
            cookie("yellow_frosted_cookie", () -> new MobEffectInstance(MobEffects.HASTE, 600, 0)),
            cookie("purple_frosted_cookie", () -> new MobEffectInstance(MobEffects.NIGHT_VISION, 1200, 0)));

    /**
     * Every cookie shares 3 nutrition × 0.3 × 2 = 1.8 saturation, is always edible, and takes 0.8
     * seconds to eat. The effect arrives as a Supplier whose get() runs inside the item factory,
     * so the MobEffectInstance is created when the item is built rather than when the list field
     * is initialised.
     */
    private static DeferredHolder<Item, Item> cookie(String name,
                                                     Supplier<MobEffectInstance> effect) {
        return ITEMS.register(name,
                id -> new Item(Ids.item(id)
                        .food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f)
                                        .alwaysEdible().build(),
                                Consumables.defaultFood().consumeSeconds(0.8f)
                                        .onConsume(new ApplyStatusEffectsConsumeEffect(effect.get())).build())));
    }

    /**
     * The feast block item is capped at one per stack, unlike the block() items, which keep the
     * default stack size.
     */
    public static final DeferredHolder<Item, Item> CHRISTMAS_FEAST =
            ITEMS.register("christmas_feast",
                    id -> new BlockItem(ModBlocks.CHRISTMAS_FEAST.get(), Ids.blockItem(id).stacksTo(1)));

    public static final DeferredHolder<Item, Item> SNOW_BRICKS =
            block("snow_bricks", ModBlocks.SNOW_BRICKS);

    public static final DeferredHolder<Item, Item> SNOW_BRICK_STAIRS =
            block("snow_brick_stairs", ModBlocks.SNOW_BRICK_STAIRS);

    public static final DeferredHolder<Item, Item> SNOW_BRICK_SLAB =
            block("snow_brick_slab", ModBlocks.SNOW_BRICK_SLAB);

    public static final DeferredHolder<Item, Item> SNOW_BRICK_WALL =
            block("snow_brick_wall", ModBlocks.SNOW_BRICK_WALL);

    public static final DeferredHolder<Item, Item> TOYMAKER_WORKBENCH =
            block("toymaker_workbench", ModBlocks.TOYMAKER_WORKBENCH);

    /**
     * Each spawn egg binds its entity type through Properties.spawnEgg. Because get() on the
     * ModEntities holder runs inside the factory, the entity type must be resolvable when the egg
     * is built.
     */
    public static final DeferredHolder<Item, Item> REINDEER_SPAWN_EGG =
            ITEMS.register("reindeer_spawn_egg",
                    id -> new SpawnEggItem(Ids.item(id).spawnEgg(ModEntities.REINDEER.get())));

    public static final DeferredHolder<Item, Item> ELF_SPAWN_EGG =
            ITEMS.register("elf_spawn_egg",
                    id -> new SpawnEggItem(Ids.item(id).spawnEgg(ModEntities.ELF.get())));

    public static final DeferredHolder<Item, Item> FESTIVE_SNOWMAN_SPAWN_EGG =
            ITEMS.register("festive_snowman_spawn_egg",
                    id -> new SpawnEggItem(Ids.item(id).spawnEgg(ModEntities.FESTIVE_SNOWMAN.get())));

    public static final DeferredHolder<Item, Item> EVIL_SNOWMAN_SPAWN_EGG =
            ITEMS.register("evil_snowman_spawn_egg",
                    id -> new SpawnEggItem(Ids.item(id).spawnEgg(ModEntities.EVIL_SNOWMAN.get())));

    public static final DeferredHolder<Item, Item> YETI_SPAWN_EGG =
            ITEMS.register("yeti_spawn_egg",
                    id -> new SpawnEggItem(Ids.item(id).spawnEgg(ModEntities.YETI.get())));

    private ModItems() {
    }

    /**
     * The SantaArmorMaterial enum is passed through rather than a raw ArmorMaterial, so
     * SantaArmorItem can compare it with SANTA_DIAMOND to set its diamond flag.
     */
    private static DeferredHolder<Item, Item> armor(String name, SantaArmorMaterial material,
                                                    ArmorType type) {
        return ITEMS.register(name,
                id -> new SantaArmorItem(material, type, Ids.item(id)));
    }

    /**
     * Same shape as armor(), but for elf pieces: it takes an ElfArmorMaterial and builds an
     * ElfArmorItem.
     */
    private static DeferredHolder<Item, Item> elf(String name, ElfArmorMaterial material,
                                                  ArmorType type) {
        return ITEMS.register(name,
                id -> new ElfArmorItem(material, type, Ids.item(id)));
    }

    /**
     * The common case is a BlockItem with properties from Ids.blockItem. The block holder is
     * dereferenced only inside the factory.
     */
    private static DeferredHolder<Item, Item> block(String name,
                                                    DeferredHolder<Block, Block> block) {
        return ITEMS.register(name, id -> new BlockItem(block.get(), Ids.blockItem(id)));
    }

    /**
     * Hands the register to the mod event bus. The holders above are created at class load, but
     * their items come from this register once it is attached.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
