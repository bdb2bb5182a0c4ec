// Stand-in for the game's straight-line movement smoothing (the game is not served here).
package net.minecraft.world.entity;

public class LinearInterpolationHandler extends InterpolationHandler {
    private LinearInterpolationHandler(Entity entity, int steps) {
        super(entity, steps);
    }

    public static InterpolationHandler create(Entity entity, int steps) {
        return new LinearInterpolationHandler(entity, steps);
    }
}
