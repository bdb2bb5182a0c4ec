/*
 * Builds snow cover around players while it rains. Each call from the level tick does nothing
 * unless accumulation is on in the server config, SnowState is enabled, it is raining and the game
 * time is a multiple of 10. It then samples four random columns within 48 blocks of each player.
 * In each column it either adds one layer to existing snow, up to the configured cap, or lays a
 * first layer on dim air above a sturdy top face.
 */
package com.solvozo.christmashearthlight.weather;

import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Places snow layers during a snowing storm, so the winter world visibly builds up.
 */
public final class SnowCover {

    private SnowCover() {}

    /**
     * Does its work every 10 game ticks while it rains, on the game-tick counter rather than a
     * random tick.
     */
    public static void onLevelTick(ServerLevel level) {
        if (!ServerConfig.SNOW_ACCUMULATION.get() || !SnowState.enabled()
                || !level.isRaining()
                || level.getGameTime() % 10 != 0) {
            return;
        }

        int maxLayers = ServerConfig.SNOW_MAX_LAYERS.get();
        RandomSource random = level.getRandom();

        // Work grows with the number of players. Nearby players can pick the same column, so one
        // pass may add more than one layer to it.
        for (ServerPlayer player : level.players()) {
            // Sample a handful of columns near each player rather than scanning chunk sections.
            for (int i = 0; i < 4; i++) {
                // nextInt(97) yields 0 to 96, so the offset spans -48 to +48: a roll of 0 gives x
                // - 48, a roll of 96 gives x + 48.
                int x = player.getBlockX() + random.nextInt(97) - 48;
                int z = player.getBlockZ() + random.nextInt(97) - 48;
                // The heightmap gives the position just above the highest motion-blocking block,
                // so the y of 0 passed in is not used.
                BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
                if (!level.isLoaded(surface)) {
                    continue; // Loaded chunks only.
                }
                Biome biome = level.getBiome(surface).value();
                if (biome.coldEnoughToSnow(surface, level.getSeaLevel())
                        || biome.getPrecipitationAt(surface, level.getSeaLevel())
                                != Biome.Precipitation.SNOW) {
                    continue;
                }

                BlockState state = level.getBlockState(surface);
                if (state.is(Blocks.SNOW)) {
                    int layers = state.getValue(SnowLayerBlock.LAYERS);
                    // A column gains one layer per hit: with a cap of 3, a 2-layer cover becomes 3
                    // and then stays at 3.
                    if (layers < maxLayers) {
                        level.setBlockAndUpdate(surface, state.setValue(SnowLayerBlock.LAYERS, layers + 1));
                    }
                } else if (state.isAir()
                        && level.getBrightness(LightLayer.BLOCK, surface) < 10
                        && level.getBlockState(surface.below()).isFaceSturdy(level, surface.below(), Direction.UP)
                        && Blocks.SNOW.defaultBlockState().canSurvive(level, surface)) {
                    level.setBlockAndUpdate(surface, Blocks.SNOW.defaultBlockState());
                }
            }
        }
    }
}
