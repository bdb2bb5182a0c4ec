// Stand-in for the game's sound categories (the game is not served here).
package net.minecraft.sounds;

public enum SoundSource {
    MUSIC, BLOCKS, NEUTRAL, PLAYERS
}
