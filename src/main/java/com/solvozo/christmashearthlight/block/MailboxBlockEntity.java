/*
 * Drives the mailbox's GLOW block-state property from the server tick. It either holds GLOW at a
 * steady level or toggles it between a high and a low level while a player is nearby. A per-entity
 * tick counter limits how often the check runs. Each actual state change must also win a slot from
 * PulseBudget, which caps changes across all mailboxes per tick. Config values are read again on
 * every tick, so edits take effect on the next tick.
 */
package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MailboxBlockEntity extends BlockEntity {
    /** Poll period when not pulsing. */
    private static final int IDLE_RECHECK_TICKS = 40;
    /**
     * Counts ticks since the last check. It is reset to 0 after a check that needs no change or
     * after a change the budget granted.
     */
    private int ticksSinceCheck;

    public MailboxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAILBOX.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, MailboxBlockEntity entity) {
        if (!(level instanceof ServerLevel server)) return;

        boolean emit = ServerConfig.EMIT_LIGHT.get();
        boolean pulse = emit && ServerConfig.PULSE_ENABLED.get();
        // When pulsing, the lamp flips once per half period, so a 40-tick period flips every 20
        // ticks. A period of 0 or 1 still waits 1 tick.
        int wait = pulse ? Math.max(1, ServerConfig.PULSE_PERIOD_TICKS.get() / 2) : IDLE_RECHECK_TICKS;

        entity.ticksSinceCheck++;
        if (entity.ticksSinceCheck < wait) return;

        int high = ServerConfig.HIGH_LIGHT_LEVEL.get();
        // Clamping keeps low at or below high. If low is configured above high, it becomes equal
        // to high, and the branch below then gives a steady high glow.
        int low = Math.min(ServerConfig.LOW_LIGHT_LEVEL.get(), high);
        int current = state.getValue(MailboxBlock.GLOW);
        int target;
        if (!emit) {
            target = 0;
        } else if (pulse && low != high) {
            if (!server.hasNearbyAlivePlayer(
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    ServerConfig.PULSE_PLAYER_RANGE.get())) {
                // With no player in range, setting the counter to wait makes the next tick check
                // again rather than waiting another half period.
                entity.ticksSinceCheck = wait;
                return;
            }
            // At high the lamp drops to low; from any other level it goes to high.
            target = current == high ? low : high;
        } else {
            target = high;
        }

        if (target == current) {
            entity.ticksSinceCheck = 0;
        } else if (PulseBudget.tryConsume()) {
            entity.ticksSinceCheck = 0;
            // UPDATE_CLIENTS: notify clients without neighbour updates.
            server.setBlock(pos, state.setValue(MailboxBlock.GLOW, target), Block.UPDATE_CLIENTS);
        }
    }
}
