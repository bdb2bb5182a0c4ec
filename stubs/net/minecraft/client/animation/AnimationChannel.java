// Stand-in for the game's animation channel (the game is not served here): keyframes for one property of one part, interpolated over time.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        /**
         * Unlike the game's interpolation, which also takes a scale factor and multiplies its
         * result by it, this one has no scale parameter, so LINEAR and CATMULLROM return keyframe
         * values unscaled.
         */
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next);
    }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, keys, current, next) ->
                keys[current].target().lerp(keys[next].target(), alpha, dest);
        public static final Interpolation CATMULLROM = (dest, alpha, keys, current, next) -> {
            Vector3f p0 = keys[Math.max(0, current - 1)].target(), p1 = keys[current].target();
            Vector3f p2 = keys[next].target(), p3 = keys[Math.min(keys.length - 1, next + 1)].target();
            return dest.set(catmullrom(alpha, p0.x, p1.x, p2.x, p3.x), catmullrom(alpha, p0.y, p1.y, p2.y, p3.y),
                    catmullrom(alpha, p0.z, p1.z, p2.z, p3.z));
        };

        private static float catmullrom(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }

    /** The value at a time in seconds: held before the first and after the last key. */
    public Vector3f valueAt(float seconds) {
        int current = 0;
        while (current + 1 < keyframes.length && keyframes[current + 1].timestamp() <= seconds) {
            current++;
        }
        int next = Math.min(current + 1, keyframes.length - 1);
        Keyframe a = keyframes[current], b = keyframes[next];
        float alpha = next == current ? 0.0F
                : Math.max(0.0F, Math.min(1.0F, (seconds - a.timestamp()) / (b.timestamp() - a.timestamp())));
        return b.interpolation().apply(new Vector3f(), alpha, keyframes, current, next);
    }
}
