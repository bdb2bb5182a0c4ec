// Stand-in for the game's block shape (the game is not served here): blocks return it and nothing here reads it.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    VoxelShape() {
    }
}
