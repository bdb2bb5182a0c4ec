/*
 * Declares the mod's block entity types in a deferred register and ties each type to the blocks
 * that may host it. Each supplier reads ModBlocks holders only when the register runs it, not when
 * the class loads. register hands the whole register to the mod event bus, after which the
 * DeferredHolder fields can be resolved.
 */
package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    /**
     * The namespace string matches ChristmasHearthlightApi.MOD_ID and the one used in ModBlocks.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "christmas_hearthlight");

    /**
     * The mailbox entity's serverTick rewrites GLOW only on blocks that host this type, which is
     * just the mailbox block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MailboxBlockEntity>> MAILBOX =
            BLOCK_ENTITIES.register("christmas_mailbox", () ->
                    new BlockEntityType<>(MailboxBlockEntity::new, Set.<Block>of(ModBlocks.CHRISTMAS_MAILBOX.get())));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GiftBoxBlockEntity>> GIFT_BOX =
            BLOCK_ENTITIES.register("christmas_gift_box", () ->
                    new BlockEntityType<>(GiftBoxBlockEntity::new, Set.<Block>of(ModBlocks.CHRISTMAS_GIFT_BOX.get())));

    /**
     * A single stocking type serves all seven stocking variants. A StockingBlock variant left out
     * of this set is not a valid host for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StockingBlockEntity>> STOCKING =
            BLOCK_ENTITIES.register("christmas_stocking", () ->
                    new BlockEntityType<>(StockingBlockEntity::new, Set.<Block>of(
                            ModBlocks.CHRISTMAS_STOCKING.get(),
                            ModBlocks.GREEN_CHRISTMAS_STOCKING.get(),
                            ModBlocks.SNOWFLAKE_CHRISTMAS_STOCKING.get(),
                            ModBlocks.CANDY_CHRISTMAS_STOCKING.get(),
                            ModBlocks.TARTAN_CHRISTMAS_STOCKING.get(),
                            ModBlocks.GOLDEN_CHRISTMAS_STOCKING.get(),
                            ModBlocks.NORDIC_CHRISTMAS_STOCKING.get()
                    )));

    /**
     * Tree decoration data is attached only to the tall Christmas tree block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TreeDecorBlockEntity>> TREE_DECOR =
            BLOCK_ENTITIES.register("tree_decor", () ->
                    new BlockEntityType<>(TreeDecorBlockEntity::new, Set.<Block>of(ModBlocks.TALL_CHRISTMAS_TREE.get())));

    private ModBlockEntities() {
    }

    /**
     * Must run on the mod bus before any holder here is read with get().
     */
    public static void register(IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
