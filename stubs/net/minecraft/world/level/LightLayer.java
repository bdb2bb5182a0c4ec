// Stand-in for the game's light layers (the game is not served here).
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
