// Stand-in for the game's client-side movement smoothing (the game is not served here): the server moves entities directly.
package net.minecraft.world.entity;

public class InterpolationHandler {
    private final Entity entity;
    private final int steps;

    public InterpolationHandler(Entity entity, int steps) {
        this.entity = entity;
        this.steps = steps;
    }

    public int steps() {
        return steps;
    }
}
