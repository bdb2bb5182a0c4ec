// Stand-in for the game's mover types (the game is not served here).
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
