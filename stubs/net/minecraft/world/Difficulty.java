// Stand-in for the game's difficulty levels (the game is not served here).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, NORMAL
}
