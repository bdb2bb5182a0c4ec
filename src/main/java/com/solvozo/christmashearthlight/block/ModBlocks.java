/*
 * Registers every block of the mod in one deferred register. Each entry builds its block from a
 * Properties chain plus the id handed in by the register. Decorations mostly share the decoration
 * helper, which gives non-solid, non-colliding pieces with a fixed light level. The gingerbread,
 * sugar and snowBricks helpers set colour, hardness and sound for building blocks. Several
 * suppliers read other holders when they run: the stairs read their base block and the wall candy
 * cane reads the standing cane's loot table. register attaches the whole register to the mod event
 * bus.
 */
package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.Ids;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlocks {
    /**
     * Uses the same namespace string as ModBlockEntities and the API's MOD_ID.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "christmas_hearthlight");

    /**
     * Copies every iron block property, then removes occlusion. Light comes from
     * MailboxBlock::lightLevelFor applied to each state rather than a fixed level, so changing the
     * state through MailboxBlockEntity can change the brightness.
     */
    public static final DeferredHolder<Block, Block> CHRISTMAS_MAILBOX = BLOCKS.register(
            "christmas_mailbox",
            id -> new MailboxBlock(Ids.block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .noOcclusion()
                    .lightLevel(MailboxBlock::lightLevelFor), id))
    );

    /**
     * Light depends on the LIT property: 10 when lit, 0 otherwise. POPPED means a piston breaks
     * the tree instead of pushing it.
     */
    public static final DeferredHolder<Block, Block> TALL_CHRISTMAS_TREE = BLOCKS.register(
            "tall_christmas_tree",
            id -> new TallChristmasTreeBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.PLANT)
                    .strength(0.6F)
                    .sound(SoundType.AZALEA_LEAVES)
                    .noOcclusion()
                    .lightLevel(state -> state.getValue(TallChristmasTreeBlock.LIT) ? 10 : 0)
                    .pushReaction(PushReaction.POPPED), id))
    );

    /**
     * The garland gives a constant light level of 3 in every state, and noCollision lets entities
     * pass through it.
     */
    public static final DeferredHolder<Block, Block> PINE_GARLAND = BLOCKS.register(
            "pine_garland",
            id -> new PineGarlandBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.PLANT)
                    .strength(0.2F)
                    .sound(SoundType.AZALEA_LEAVES)
                    .noOcclusion()
                    .noCollision()
                    .lightLevel(state -> 3)
                    .pushReaction(PushReaction.POPPED), id))
    );

    /**
     * noLootTable means breaking the box yields no loot drops. A stored gift leaves through
     * GiftBoxBlockEntity's removal hook, which drops it at the block's centre.
     */
    public static final DeferredHolder<Block, Block> CHRISTMAS_GIFT_BOX = BLOCKS.register(
            "christmas_gift_box",
            id -> new GiftBoxBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_RED)
                    .strength(0.3F)
                    .sound(SoundType.WOOL)
                    .noOcclusion()
                    .noLootTable()
                    .pushReaction(PushReaction.POPPED), id))
    );

    /**
     * The wreath uses the shared decoration properties with a light level of 3. Like every
     * decoration block, it has no collision and pistons pop it.
     */
    public static final DeferredHolder<Block, Block> CHRISTMAS_WREATH = BLOCKS.register(
            "christmas_wreath",
            id -> new WallDecorationBlock(Ids.block(decoration(MapColor.PLANT, SoundType.AZALEA_LEAVES, 3), id), 1.5, 1.0, 14.5, 14.0, 3.5)
    );

    /**
     * The seven stockings share the same shape arguments, wool sound and zero light, and differ
     * only in id and map colour. Red, candy and tartan all use COLOR_RED. Every stocking
     * registered here is also listed in ModBlockEntities.STOCKING.
     */
    public static final DeferredHolder<Block, Block> CHRISTMAS_STOCKING = BLOCKS.register(
            "christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.COLOR_RED, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> GREEN_CHRISTMAS_STOCKING = BLOCKS.register(
            "green_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.COLOR_GREEN, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> SNOWFLAKE_CHRISTMAS_STOCKING = BLOCKS.register(
            "snowflake_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.COLOR_LIGHT_BLUE, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> CANDY_CHRISTMAS_STOCKING = BLOCKS.register(
            "candy_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.COLOR_RED, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> TARTAN_CHRISTMAS_STOCKING = BLOCKS.register(
            "tartan_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.COLOR_RED, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> GOLDEN_CHRISTMAS_STOCKING = BLOCKS.register(
            "golden_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.GOLD, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    public static final DeferredHolder<Block, Block> NORDIC_CHRISTMAS_STOCKING = BLOCKS.register(
            "nordic_christmas_stocking",
            id -> new StockingBlock(Ids.block(decoration(MapColor.SNOW, SoundType.WOOL, 0), id), 4.0, 2.0, 12.0, 16.0, 2.0)
    );

    /**
     * String lights are the brightest decoration, at light level 8, and use the chain sound
     * instead of wool or leaves.
     */
    public static final DeferredHolder<Block, Block> STRING_LIGHTS = BLOCKS.register(
            "string_lights",
            id -> new WallDecorationBlock(Ids.block(decoration(MapColor.COLOR_YELLOW, SoundType.CHAIN, 8), id), 0.0, 9.0, 16.0, 15.0, 1.5)
    );

    /**
     * The standing cane keeps its collision, unlike the wall variant below, and it sets no light
     * level.
     */
    public static final DeferredHolder<Block, Block> GIANT_CANDY_CANE = BLOCKS.register(
            "giant_candy_cane",
            id -> new CandyCaneBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.SNOW)
                    .strength(0.8F)
                    .sound(SoundType.CALCITE)
                    .noOcclusion()
                    .pushReaction(PushReaction.POPPED), id))
    );

    /**
     * The wall variant takes the standing cane's loot table, so breaking either block drops the
     * same loot. GIANT_CANDY_CANE.get() runs inside this supplier, when the register builds the
     * block, not at class load.
     */
    public static final DeferredHolder<Block, Block> WALL_GIANT_CANDY_CANE = BLOCKS.register(
            "wall_giant_candy_cane",
            id -> new WallDecorationBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.SNOW)
                    .strength(0.8F)
                    .sound(SoundType.CALCITE)
                    .noOcclusion()
                    .noCollision()
                    .pushReaction(PushReaction.POPPED)
                    .overrideLootTable(GIANT_CANDY_CANE.get().getLootTable()), id), 4.0, 1.0, 12.0, 15.0, 2.0)
    );

    /**
     * The plain gingerbread, brick and frosted brick blocks share the gingerbread properties and
     * differ only by id.
     */
    public static final DeferredHolder<Block, Block> GINGERBREAD_BLOCK = BLOCKS.register(
            "gingerbread_block",
            id -> new Block(Ids.block(gingerbread(), id))
    );

    public static final DeferredHolder<Block, Block> GINGERBREAD_BRICKS = BLOCKS.register(
            "gingerbread_bricks",
            id -> new Block(Ids.block(gingerbread(), id))
    );

    /**
     * Stairs copy the default state of the gingerbread bricks, which is read from that holder when
     * this supplier runs.
     */
    public static final DeferredHolder<Block, Block> GINGERBREAD_BRICK_STAIRS = BLOCKS.register(
            "gingerbread_brick_stairs",
            id -> new StairBlock(GINGERBREAD_BRICKS.get().defaultBlockState(), Ids.block(gingerbread(), id))
    );

    public static final DeferredHolder<Block, Block> GINGERBREAD_BRICK_SLAB = BLOCKS.register(
            "gingerbread_brick_slab",
            id -> new SlabBlock(Ids.block(gingerbread(), id))
    );

    public static final DeferredHolder<Block, Block> FROSTED_GINGERBREAD_BRICKS = BLOCKS.register(
            "frosted_gingerbread_bricks",
            id -> new Block(Ids.block(gingerbread(), id))
    );

    /**
     * Icing uses the sugar builder with snow colour, so it gets calcite sounds but no tool
     * requirement.
     */
    public static final DeferredHolder<Block, Block> ICING_BLOCK = BLOCKS.register(
            "icing_block",
            id -> new Block(Ids.block(sugar(MapColor.SNOW), id))
    );

    public static final DeferredHolder<Block, Block> SNOW_BRICKS = BLOCKS.register(
            "snow_bricks",
            id -> new Block(Ids.block(snowBricks(), id))
    );

    /**
     * Snow brick stairs follow the same pattern as the gingerbread stairs, using the snow bricks'
     * default state as their base.
     */
    public static final DeferredHolder<Block, Block> SNOW_BRICK_STAIRS = BLOCKS.register(
            "snow_brick_stairs",
            id -> new StairBlock(SNOW_BRICKS.get().defaultBlockState(), Ids.block(snowBricks(), id))
    );

    public static final DeferredHolder<Block, Block> SNOW_BRICK_SLAB = BLOCKS.register(
            "snow_brick_slab",
            id -> new SlabBlock(Ids.block(snowBricks(), id))
    );

    /**
     * forceSolidOn makes the wall's states count as solid, added on top of the shared snow brick
     * properties.
     */
    public static final DeferredHolder<Block, Block> SNOW_BRICK_WALL = BLOCKS.register(
            "snow_brick_wall",
            id -> new WallBlock(Ids.block(snowBricks().forceSolidOn(), id))
    );

    /**
     * The workbench is the hardest block here at 2.5. It keeps its collision and pistons can push
     * it, since it sets no push reaction.
     */
    public static final DeferredHolder<Block, Block> TOYMAKER_WORKBENCH = BLOCKS.register(
            "toymaker_workbench",
            id -> new ToymakerWorkbenchBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.5F)
                    .sound(SoundType.WOOD)
                    .noOcclusion(), id))
    );

    /**
     * The feast is popped by pistons and, unlike the decorations, keeps its collision.
     */
    public static final DeferredHolder<Block, Block> CHRISTMAS_FEAST = BLOCKS.register(
            "christmas_feast",
            id -> new ChristmasFeastBlock(Ids.block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_ORANGE)
                    .strength(0.5F)
                    .sound(SoundType.WOOL)
                    .noOcclusion()
                    .pushReaction(PushReaction.POPPED), id))
    );

    /**
     * Hardness 1.0 with blast resistance 3.0. requiresCorrectToolForDrops means breaking without a
     * suitable tool yields no drops. This is the only helper with that requirement.
     */
    private static BlockBehaviour.Properties snowBricks() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.SNOW)
                .requiresCorrectToolForDrops()
                .strength(1.0F, 3.0F)
                .sound(SoundType.SNOW);
    }

    /**
     * Returns a fresh builder on every call, so blocks never share a Properties instance. The
     * light argument is captured and returned for every state, so decoration light never varies
     * with state.
     */
    private static BlockBehaviour.Properties decoration(MapColor color, SoundType sound, int light) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(0.2F)
                .sound(sound)
                .noOcclusion()
                .noCollision()
                .lightLevel(state -> light)
                .pushReaction(PushReaction.POPPED);
    }

    /**
     * Gingerbread has hardness 1.5, blast resistance 3.0 and wood sounds, with no tool
     * requirement.
     */
    private static BlockBehaviour.Properties gingerbread() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_BROWN)
                .strength(1.5F, 3.0F)
                .sound(SoundType.WOOD);
    }

    /**
     * The map colour is a parameter so other sugar blocks can reuse these calcite-sounding
     * properties. Only icing uses it here.
     */
    private static BlockBehaviour.Properties sugar(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(1.0F, 3.0F)
                .sound(SoundType.CALCITE);
    }

    private ModBlocks() {
    }

    /**
     * Must be attached to the mod bus before any holder in this class is read.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
