/*
 * Lets a wall stocking fill with a gift on random ticks and empty it into dropped loot when used.
 * The block entity remembers the overworld day of the last attempt, so placement and random ticks
 * share one daily gate: placing a stocking marks the current day, and the first eligible daytime
 * tick of a later day consumes that day's single roll. The block state FILLED stops random ticking
 * while a gift waits. Using the block clears FILLED, which makes it tick again.
 */
package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.config.ServerConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A stocking hangs on the wall and may fill with a gift during the daytime, rolled on random ticks at most once per
 *  overworld day. Using a filled stocking drops loot from the stocking gift table and empties it. While stocking gifts
 *  are switched off in the config, no new rolls happen (filled stockings keep their gift). */
public class StockingBlock extends WallDecorationBlock implements EntityBlock {

    /**
     * Block state flag: true while a gift waits; it is set only by randomTick and cleared only by
     * useWithoutItem.
     */
    public static final BooleanProperty FILLED = BooleanProperty.create("filled");

    /**
     * Key of the loot table rolled when a filled stocking is used; resolved through the server's
     * reloadable registries on each use.
     */
    public static final Identifier GIFTS = Identifier.fromNamespaceAndPath("christmas_hearthlight",
            "gameplay/stocking_gift");

    /**
     * Overworld clock ticks per day, and the time of day at which daytime ends; a time of day in
     * [0, 12000) counts as daytime.
     */
    private static final long DAY = 24000L, DAYTIME_END = 12000L;

    public StockingBlock(BlockBehaviour.Properties properties, double x1, double y1, double x2, double y2,
                         double depth) {
        // randomTicks() is required for randomTick to be called at all; isRandomlyTicking then
        // narrows ticking to empty stockings.
        super(properties.randomTicks(), x1, y1, x2, y2, depth);
        registerDefaultState(defaultBlockState().setValue(FILLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties, including FACING used when dropping gifts, must be added before
        // FILLED.
        super.createBlockStateDefinition(builder);
        builder.add(FILLED);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every stocking gets a block entity, since randomTick and setPlacedBy both keep the day
        // gate there.
        return new StockingBlockEntity(pos, state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Filled stockings stop random ticking, so they cost nothing until emptied; clearing
        // FILLED turns ticking back on.
        return !state.getValue(FILLED);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
                            ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Marking the placement day means a new stocking cannot roll until the next overworld day;
        // at time 30000 it stores day 1.
        if (level.getBlockEntity(pos) instanceof StockingBlockEntity stocking)
            stocking.setLastDay(level.getOverworldClockTime() / DAY);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The overworld clock is used in every dimension, so stockings elsewhere share the
        // overworld's days.
        long time = level.getOverworldClockTime();
        // Returns early if the stocking is already filled, if it is night (30000 % 24000 = 6000
        // passes, 40000 % 24000 = 16000 does not), if gifts are off in the config, or if there is
        // no stocking block entity.
        if (state.getValue(FILLED) || time % DAY >= DAYTIME_END || !CommonConfig.STOCKING_GIFTS.get()
                || !(level.getBlockEntity(pos) instanceof StockingBlockEntity stocking))
            return;

        // Integer division gives the day index: time 50000 falls on day 2.
        long day = time / DAY;
        // A day already placed on or rolled for is skipped; the initial lastDay of -1 never
        // matches, so a stocking with no stored day rolls on its first daytime tick.
        if (stocking.lastDay() == day)
            return;
        stocking.setLastDay(day); // earliest random tick per day, whether or not it rolls below

        // nextDouble is in [0, 1), so a chance of 0.25 fills about one roll in four, 0 or less
        // never fills, and 1 or more always fills.
        if (random.nextDouble() < ServerConfig.STOCKING_GIFT_CHANCE.get())
            level.setBlock(pos, state.setValue(FILLED, true), Block.UPDATE_CLIENTS);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // PASS on an empty stocking lets the interaction fall through to other handling.
        if (!state.getValue(FILLED))
            return InteractionResult.PASS;
        // Loot, block change and sounds happen only on the server; the client still returns
        // SUCCESS below, so the use is treated as handled on both sides.
        if (level instanceof ServerLevel server) {
            Direction dir = state.getValue(FACING); // pops into the room, not into the wall
            // Drop point: block centre shifted 0.3 along FACING and 0.1 down; with a step of (0,
            // -1) on X and Z the Z coordinate moves by -0.3.
            Vec3 at = Vec3.atCenterOf(pos).add(dir.getStepX() * 0.3, -0.1, dir.getStepZ() * 0.3);
            LootTable table = server.getServer().reloadableRegistries()
                    .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, GIFTS));
            // The GIFT parameter set is given the drop point as ORIGIN and the user as
            // THIS_ENTITY, and the player's luck is passed in, so table conditions can use all
            // three.
            LootParams params = new LootParams.Builder(server)
                    .withParameter(LootContextParams.ORIGIN, at)
                    .withParameter(LootContextParams.THIS_ENTITY, player)
                    .withLuck(player.getLuck())
                    .create(LootContextParamSets.GIFT);
            for (ItemStack gift : table.getRandomItems(params)) {
                ItemEntity item = new ItemEntity(server, at.x, at.y, at.z, gift);
                // Each stack gets a small push along FACING (0.1) and 0.15 upward, plus the
                // default pick-up delay.
                item.setDeltaMovement(dir.getStepX() * 0.1, 0.15, dir.getStepZ() * 0.1);
                item.setDefaultPickUpDelay();
                server.addFreshEntity(item);
            }
            // The stocking is emptied only after all loot has spawned; UPDATE_ALL also notifies
            // neighbours, and the cleared FILLED makes the block tick again.
            server.setBlock(pos, state.setValue(FILLED, false), Block.UPDATE_ALL);
            // A null player means every nearby player, the user included, hears both sounds.
            server.playSound(null, pos, SoundEvents.BUNDLE_DROP_CONTENTS, SoundSource.BLOCKS, 0.8f, 1.1f);
            server.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.6f, 1.4f);
        }
        return InteractionResult.SUCCESS;
    }
}
