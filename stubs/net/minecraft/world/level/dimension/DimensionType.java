// Stand-in for the game's dimension type (the game is not served here): whether the sky clock is fixed.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasFixedTime) {
}
