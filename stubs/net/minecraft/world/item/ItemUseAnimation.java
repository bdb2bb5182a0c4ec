// Stand-in for the game's item use animations (the game is not served here).
package net.minecraft.world.item;

public enum ItemUseAnimation {
    EAT, DRINK
}
