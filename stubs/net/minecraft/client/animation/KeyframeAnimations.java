// Stand-in for the game's keyframe helpers (the game is not served here): key values in the units parts are posed in.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    /** Pixels; y flipped because model space points down. */
    public static Vector3f posVec(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** Degrees to radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        float r = (float) Math.PI / 180.0F;
        return new Vector3f(x * r, y * r, z * r);
    }

    /** Multipliers, kept as offsets from 1. */
    public static Vector3f scaleVec(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
