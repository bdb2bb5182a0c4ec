// Stand-in for the game's collision context (the game is not served here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
