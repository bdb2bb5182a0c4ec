// Stand-in for the game's ray hit (the game is not served here).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }
}
