// Stand-in for the game's client-side movement smoothing (the game is not served here): the server moves entities directly.
package net.minecraft.world.entity;

public class InterpolationHandler {
    public InterpolationHandler(Entity entity, int steps) {
    }
}
