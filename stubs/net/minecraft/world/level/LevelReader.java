// Stand-in for the game's level reader (the game is not served here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos);

    Holder<Biome> getBiome(BlockPos pos);

    int getSeaLevel();

    int getBrightness(LightLayer layer, BlockPos pos);

    int getRawBrightness(BlockPos pos, int skyDarken);

    boolean isLoaded(BlockPos pos);
}
