// Stand-in for the game's game modes (the game is not served here).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
