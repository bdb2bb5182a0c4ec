package com.solvozo.christmashearthlight.weather;

import com.solvozo.christmashearthlight.TagSavedData;
import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Owns the real weather for the whole server.
 *
 * <p>This service drives the overworld's server weather itself, keeping the total time spent
 * raining within a configured snow budget per window.
 */
public final class WeatherService {

    private static final String NAME = "christmas_hearthlight_weather";

    /** A storm starting with less budget left than this is stopped instead of armed. */
    private static final int MIN_USEFUL_SNOW = 600;

    /**
     * These are static, not saved: the first tick after a load, reset() or the game rule coming
     * back takes the weather as found.
     */
    private static boolean wasRaining;
    private static boolean initialised;

    /** Persistent window state, stored with the overworld so it survives a restart. */
    public static final class Data extends TagSavedData {

        final WeatherWindow window;

        Data(WeatherWindow window) {
            this.window = window;
        }

        static Data create() {
            return new Data(new WeatherWindow(ServerConfig.WINDOW_TICKS.get()));
        }

        static Data load(CompoundTag tag, HolderLookup.Provider registries) {
            // Missing keys fall back to an empty bucket array and zero counters.
            return new Data(new WeatherWindow(
                    tag.getIntArray("Buckets").orElse(new int[0]),
                    tag.getIntOr("Current", 0),
                    tag.getIntOr("InBucket", 0)));
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putIntArray("Buckets", window.buckets());
            tag.putInt("Current", window.current());
            tag.putInt("InBucket", window.ticksInBucket());
            return tag;
        }
    }

    private WeatherService() {}

    private static Data data(MinecraftServer server) {
        // Anchored to the overworld, not per dimension: one timeline the whole server shares.
        return server.overworld().getDataStorage().computeIfAbsent(
                TagSavedData.type(server.overworld(), NAME, Data::create, Data::load));
    }

    public static void onServerTick(MinecraftServer server) {
        ServerLevel level = server.overworld();

        // With the weather cycle turned off, leave the weather alone.
        if (!level.getGameRules().get(GameRules.ADVANCE_WEATHER)) {
            initialised = false;
            return;
        }

        Data data = data(server);
        WeatherWindow window = data.window;
        // The current config is passed every tick, so a changed WINDOW_TICKS also reaches a window
        // loaded from save.
        window.ensureWindow(ServerConfig.WINDOW_TICKS.get());

        boolean raining = level.isRaining();
        // Ticked before remaining is read, so the budget check below already includes this tick.
        window.tick(raining);
        // The window changes every tick, so the saved data is marked dirty every tick.
        data.setDirty();

        int budget = ServerConfig.SNOW_BUDGET_TICKS.get();
        int remaining = window.remaining(budget);
        RandomSource random = level.getRandom();

        // Loading the world mid-storm must not re-roll anything — take what we find.
        if (!initialised) {
            wasRaining = raining;
            initialised = true;
        }

        // Checked before the start edge, so once the budget is spent any rain is stopped,
        // including rain that began this tick.
        if (raining && remaining <= 0) {
            stop(level, random);
        } else if (raining && !wasRaining) {
            // Rain just started — decide how much of it is useful.
            if (remaining < MIN_USEFUL_SNOW) {
                // With under MIN_USEFUL_SNOW (600 ticks) left, the storm would be cut almost at
                // once, so it is cancelled instead.
                stop(level, random);
            } else if (ServerConfig.WEATHER_SCHEDULER.get()) {
                int wanted = between(random, ServerConfig.MIN_SNOW_TICKS.get(), ServerConfig.MAX_SNOW_TICKS.get());
                // Capped at the remaining budget. For example, wanted 3000 with 1800 left arms
                // 1800 ticks of rain.
                level.getServer().setWeatherParameters(0, Math.min(wanted, remaining), true, level.isThundering());
            } else if (level.getWeatherData().getRainTime() > remaining) {
                // Vanilla is choosing, but we still own the total: cap what we cannot re-roll.
                level.getServer().setWeatherParameters(0, remaining, true, level.isThundering());
            }
        } else if (!raining && wasRaining && ServerConfig.WEATHER_SCHEDULER.get()) {
            // Weather just ended; arm a clear spell as vanilla would.
            level.getServer().setWeatherParameters(
                    between(random, ServerConfig.MIN_CLEAR_TICKS.get(), ServerConfig.MAX_CLEAR_TICKS.get()),
                    0,
                    false,
                    false);
        }

        // Read again rather than reusing raining, so the weather set above is the state the next
        // tick compares against.
        wasRaining = level.isRaining();
    }

    /** Clear for at least the minimum and at most the maximum — never "until vanilla decides". */
    private static void stop(ServerLevel level, RandomSource random) {
        level.getServer().setWeatherParameters(
                between(random, ServerConfig.MIN_CLEAR_TICKS.get(), ServerConfig.MAX_CLEAR_TICKS.get()),
                0,
                false,
                false);
    }

    private static int between(RandomSource random, int min, int max) {
        // Inclusive range. For example, min 600 and max 1200 calls nextInt(601) and gives 600 to
        // 1200; max <= min returns min without calling nextInt.
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public static void reset() {
        // Only clears the edge flag; the saved window is kept.
        initialised = false;
    }

    /** {@code [used, budget, windowTicks]}. */
    public static int[] status(MinecraftServer server) {
        WeatherWindow w = data(server).window;
        // The budget comes from the current config and is not stored with the window.
        return new int[] {w.used(), ServerConfig.SNOW_BUDGET_TICKS.get(), w.windowTicks()};
    }
}
