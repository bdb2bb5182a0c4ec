// Stand-in for the game's piston reactions (the game is not served here).
package net.minecraft.world.level.material;

public enum PushReaction {
    POPPED
}
