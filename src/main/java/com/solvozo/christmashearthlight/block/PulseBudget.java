package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.config.ServerConfig;

/**
 * Caps how many mailbox lamps may change their glow level per server tick.
 */
public final class PulseBudget {
    /**
     * One static count shared by every mailbox in every level.
     */
    private static int remaining;

    private PulseBudget() {
    }

    /**
     * Resets rather than adds, so unused budget never carries over.
     */
    public static void onServerTick() {
        remaining = ServerConfig.MAX_PULSE_CHANGES_PER_TICK.get();
    }

    /** True when this block may change its glow level this tick. */
    public static boolean tryConsume() {
        // A config value of zero or less blocks every glow change.
        if (remaining <= 0) return false;
        remaining--;
        return true;
    }
}
