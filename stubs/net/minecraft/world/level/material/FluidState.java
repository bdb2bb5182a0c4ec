// Stand-in for the game's fluid state (the game is not served here): the flat stand-in world holds no fluids.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
