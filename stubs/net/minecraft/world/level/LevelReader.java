// Stand-in for the game's level reader (the game is not served here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    int getBrightness(LightLayer layer, BlockPos pos);

    int getRawBrightness(BlockPos pos, int skyDarken);
}
