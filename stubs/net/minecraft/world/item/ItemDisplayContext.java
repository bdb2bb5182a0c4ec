// Stand-in for the game's item display contexts (the game is not served here): where an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND, FIXED
}
