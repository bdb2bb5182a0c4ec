/*
 * Tests the weather budget and the snow features. Rainy ticks are counted in a sliding window,
 * WeatherWindow, made of whole buckets. Once the configured budget is used up the storm is stopped
 * and a clear spell armed, and new storms are cut or shortened to the ticks left. Other tests
 * check that the snow flag reaches the client through SnowStatePacket and that snow layers build
 * up near players in biomes that report snow but are not cold. snowyBiomeAround sets such a biome
 * across the area around the origin, and mostLayers reads the tallest snow layer placed.
 */
package com.solvozo.christmashearthlight.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.SnowStatePacket;

import net.fabricmc.loader.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

/** W1 weather budget, W2 snow instead of rain and snow cover. */
class WeatherTest extends GameRun {
    /** The biome BiomeMixin makes of a rainy one: it reports snow but is not cold. */
    private void snowyBiomeAround(boolean cold) {
        // The boolean chooses the cold flag: false mimics the biome the mixin reports, and true a
        // biome where the game snows by itself.
        Holder<Biome> biome = Holder.direct(new Biome(Biome.Precipitation.SNOW, cold));
        // Steps of 16 from -48 to 48 give 7 points on each axis, so 49 biome entries cover the
        // 97-block square.
        for (int x = -48; x <= 48; x += 16) {
            for (int z = -48; z <= 48; z += 16) {
                server.overworld().setBiome(new BlockPos(x, 64, z), biome);
            }
        }
    }

    /** The highest snow layer count on the ground (0 for none). */
    private int mostLayers() {
        // Only blocks changed in the world are searched, which covers all snow the mod places.
        return server.overworld().changedBlocks().values().stream().filter(s -> s.is(Blocks.SNOW))
                .mapToInt(s -> s.getValue(SnowLayerBlock.LAYERS)).max().orElse(0);
    }

    @Test
    void rainIsStoppedWhenTheBudgetIsUsedAndTheCommandReportsIt() throws Exception {
        ServerPlayer op = join("Olga", true);
        ServerConfig.SNOW_BUDGET_TICKS.set(1000);
        // In the arguments of setWeatherParameters, 0 clear ticks, 20000 rain ticks and raining
        // true start a storm much longer than the budget.
        server.setWeatherParameters(0, 20000, true, false);
        tick(999);
        assertTrue(server.overworld().isRaining());
        // The 1000th rainy tick uses up the budget, and the rain stops on it.
        tick(1);
        assertFalse(server.overworld().isRaining());
        assertTrue(server.getWeatherData().getClearWeatherTime() >= ServerConfig.MIN_CLEAR_TICKS.get());
        run(op, "xmas weather");
        // The report gives used and budget ticks over the 72000-tick window.
        assertTrue(said(op).contains("Snowfall: 1000 of 1000 ticks used in the last 72000 ticks."), said(op));
    }

    @Test
    void aNewStormIsCutOrCappedByTheBudgetLeft() {
        ServerConfig.SNOW_BUDGET_TICKS.set(500);
        tick(1);
        server.setWeatherParameters(0, 20000, true, false);
        tick(1);
        // The budget has under 600 ticks left, so the new storm is stopped at once instead of
        // running briefly.
        assertFalse(server.overworld().isRaining(), "under 600 ticks left: stopped at once");

        ServerConfig.SNOW_BUDGET_TICKS.set(1000);
        server.setWeatherParameters(0, 20000, true, false);
        tick(1);
        // The 20000-tick storm is shortened to the budget left, 998.
        assertEquals(1000 - 2, server.getWeatherData().getRainTime(), "the scheduler arms at most what is left");

        ServerConfig.WEATHER_SCHEDULER.set(false);
        server.setWeatherParameters(0, 0, false, false);
        tick(1);
        server.setWeatherParameters(0, 20000, true, false);
        tick(1);
        // With the scheduler off, vanilla's storm is capped the same way, now one tick lower at
        // 997.
        assertEquals(1000 - 3, server.getWeatherData().getRainTime(), "vanilla's longer storm is capped too");
    }

    @Test
    void theEndOfAStormArmsAClearSpell() {
        server.setWeatherParameters(0, 5, true, false);
        tick(5);
        assertFalse(server.overworld().isRaining());
        int clear = server.getWeatherData().getClearWeatherTime();
        assertTrue(clear >= ServerConfig.MIN_CLEAR_TICKS.get() && clear <= ServerConfig.MAX_CLEAR_TICKS.get(), "" + clear);
    }

    @Test
    void withoutAdvanceWeatherOrAfterARestartTheWeatherIsTakenAsFound() {
        // With ADVANCE_WEATHER off, the storm keeps going despite a zero budget, and the status
        // shows nothing counted.
        server.getGameRules().set(GameRules.ADVANCE_WEATHER, false, server);
        ServerConfig.SNOW_BUDGET_TICKS.set(0);
        server.setWeatherParameters(0, 20000, true, false);
        tick(10);
        assertTrue(server.overworld().isRaining());
        assertEquals(0, WeatherService.status(server)[0]);

        // The old world last saw clear weather; the new one starts mid-storm and keeps its storm.
        server.getGameRules().set(GameRules.ADVANCE_WEATHER, true, server);
        ServerConfig.SNOW_BUDGET_TICKS.set(24000);
        server.setWeatherParameters(0, 0, false, false);
        tick(1);
        server.stop();
        // After a restart, a storm found on the first tick is kept as it is: 20000 minus one tick
        // is 19999, with no cut.
        server = Launcher.startServer(world);
        server.setWeatherParameters(0, 20000, true, false);
        tick(1);
        assertEquals(19999, server.getWeatherData().getRainTime());
    }

    @Test
    void theWindowForgetsWholeBucketsAsItSlides() {
        WeatherWindow window = new WeatherWindow(2500);
        // A requested 2500 comes out as 2000 ticks.
        assertEquals(2000, window.windowTicks());
        for (int i = 0; i < 1000; i++) window.tick(true);
        for (int i = 0; i < 999; i++) window.tick(false);
        assertEquals(1000, window.used());
        window.tick(false);
        // The 1000 rainy ticks leave together when the window has moved 2000 ticks, which shows
        // they share one bucket and are dropped whole.
        assertEquals(0, window.used());
        for (int i = 0; i < 300; i++) window.tick(true);
        // 300 used against 200 gives 0 left, not a negative number.
        assertEquals(0, window.remaining(200));
        window.ensureWindow(5000);
        // Resizing the window clears the counts.
        assertEquals(0, window.used());
    }

    @Test
    void theSnowFlagReachesTheClientAndSnowCoversTheGroundNearPlayers() {
        ServerPlayer alice = join("Alice", false);
        // A player who joins is sent the snow flag set to true.
        assertTrue(sent(alice, SnowStatePacket.class).anyMatch(new SnowStatePacket(true)::equals));
        ModNetwork.sendToPlayer(alice, new SnowStatePacket(false));
        // SnowState.enabled follows the latest packet.
        assertFalse(SnowState.enabled(), "the client's copy follows the packet");
        ModNetwork.sendToPlayer(alice, new SnowStatePacket(true));

        ServerConfig.SNOW_ACCUMULATION.set(true);
        snowyBiomeAround(false);
        server.setWeatherParameters(0, 20000, true, false);
        tick(10);
        // Ten rainy ticks build a single layer in the warm snowy biome.
        assertEquals(1, mostLayers());

        ServerConfig.SNOW_INSTEAD_OF_RAIN.set(false);
        server.stop();
        // Once the server stops, the flag falls back to its default of true. The restarted world
        // then reads false from the config set before the stop.
        assertTrue(SnowState.enabled(), "the default once the world's file is unloaded");
        server = Launcher.startServer(world);
        assertFalse(SnowState.enabled());
    }

    @Test
    void snowLayersStackUpToTheMaximum() {
        join("Alice", false);
        ServerConfig.SNOW_ACCUMULATION.set(true);
        ServerConfig.SNOW_MAX_LAYERS.set(1);
        snowyBiomeAround(false);
        ServerLevel level = server.overworld();
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                // Flag 2 sends the change to clients without updating neighbours, covering the
                // area with one-layer snow.
                level.setBlock(new BlockPos(x, 64, z), Blocks.SNOW.defaultBlockState(), 2);
            }
        }
        server.setWeatherParameters(0, 20000, true, false);
        tick(100);
        // The layer cap of 1 holds even after 100 rainy ticks.
        assertEquals(1, mostLayers());
        ServerConfig.SNOW_MAX_LAYERS.set(2);
        tick(100);
        // Raising the cap lets the existing layers grow to 2.
        assertEquals(2, mostLayers());
        // Layers grow within the existing block; no snow is stacked on the block above.
        assertFalse(level.getBlockState(new BlockPos(0, 65, 0)).is(Blocks.SNOW));
    }

    @Test
    void noSnowCoverWhenSwitchedOffOrWhereTheGameSnowsItself() {
        join("Alice", false);
        server.setWeatherParameters(0, 20000, true, false);
        snowyBiomeAround(false);
        tick(20);
        assertEquals(0, mostLayers(), "accumulation is off by default");

        ServerConfig.SNOW_ACCUMULATION.set(true);
        // With snow instead of rain off on this side, no layers form even though accumulation is
        // on.
        SnowState.set(false);
        tick(20);
        assertEquals(0, mostLayers(), "snow instead of rain is off");

        SnowState.set(true);
        // A cold biome gets no mod snow cover, because the game handles it.
        snowyBiomeAround(true);
        tick(20);
        assertEquals(0, mostLayers(), "a cold biome is left to the game");
    }
}
