/*
 * Stores the overworld day index on which a stocking was placed or last rolled, so StockingBlock
 * allows one gift roll per day. The value survives saves under the key "LastDay", and -1 means no
 * day recorded yet.
 */
package com.solvozo.christmashearthlight.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A stocking's roll memory: the last overworld day this stocking was placed on or rolled for a gift. @see StockingBlock */
public class StockingBlockEntity extends BlockEntity {

    /**
     * -1 never equals a real day index, so it lets the next daytime tick roll.
     */
    private long lastDay = -1;

    public StockingBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STOCKING.get(), pos, state);
    }

    public long lastDay() {
        return lastDay;
    }

    public void setLastDay(long day) {
        this.lastDay = day;
        // setChanged marks the entity dirty so the new day is written with the chunk.
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("LastDay", lastDay);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Data with no stored day falls back to -1, the same as a new entity.
        lastDay = input.getLongOr("LastDay", -1L);
    }
}
