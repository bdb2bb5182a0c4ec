package com.solvozo.christmashearthlight.weather;

import com.solvozo.christmashearthlight.config.ServerConfig;

/**
 * Whether snow replaces rain. The server reads it from the world's config; a client keeps the copy
 * the server sends in SnowStatePacket.
 */
public final class SnowState {
    /**
     * Volatile because the biome check that reads it may run off the main thread.
     */
    private static volatile boolean enabled = ServerConfig.SNOW_INSTEAD_OF_RAIN.get();

    private SnowState() {
    }

    public static boolean enabled() {
        return enabled;
    }

    /** Takes the server's value from the config; with no world file loaded that is the default. */
    public static void refreshFromConfig() {
        enabled = ServerConfig.SNOW_INSTEAD_OF_RAIN.get();
    }

    /** The client's copy, set from the server's packet. */
    public static void set(boolean value) {
        enabled = value;
    }
}
