// Stand-in for the game's biome (the game is not served here): its precipitation and whether it is cold enough to snow, as plain values.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final Precipitation precipitation;
    private final boolean cold;

    public Biome(Precipitation precipitation, boolean cold) {
        this.precipitation = precipitation;
        this.cold = cold;
    }

    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) {
        return precipitation;
    }

    public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) {
        return cold;
    }

    public enum Precipitation {
        RAIN, SNOW
    }
}
