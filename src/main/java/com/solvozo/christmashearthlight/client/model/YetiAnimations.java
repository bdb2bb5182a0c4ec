package com.solvozo.christmashearthlight.client.model;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframed yeti clips. Rotations are in degrees, positions in model pixels and scales
 * are multipliers.
 */
public final class YetiAnimations {
    /**
     * This class only holds the clip constants and is never instantiated.
     */
    private YetiAnimations() {}

    /**
     * A rotation key in degrees, which degreeVec converts to radians, smoothed with Catmull-Rom.
     * The curve passes through every key but can overshoot between keys that change sharply.
     */
    private static Keyframe r(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Same as r, but with LINEAR interpolation. The clips use it on their strike and impact keys.
     */
    private static Keyframe rl(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * A position key in model pixels, smoothed like r.
     */
    private static Keyframe p(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * A scale key given as multipliers: 1, 1, 1 leaves the part at its own size, and every scale
     * channel starts and ends there. It takes doubles, unlike the other key helpers.
     */
    private static Keyframe s(float t, double x, double y, double z) {
        return new Keyframe(t, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Keys must be listed in time order and fall within the clip length. One part can carry both a
     * rotation and a position channel, as "body" does in ROAR, SLAM, BEAT and DEATH.
     */
    private static AnimationChannel rot(Keyframe... k) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, k);
    }

    private static AnimationChannel pos(Keyframe... k) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, k);
    }

    private static AnimationChannel scale(Keyframe... k) {
        return new AnimationChannel(AnimationChannel.Targets.SCALE, k);
    }

    // --- Idle: a slow breathing loop, arms mirrored ---

    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(4f).looping()
            .addAnimation("body", pos(p(0, 0, 0, 0), p(2, 0, 0.35f, 0), p(4, 0, 0, 0)))
            .addAnimation("belly", scale(s(0, 1, 1, 1), s(2, 1.04, 1, 1.08), s(4, 1, 1, 1)))
            .addAnimation("head", rot(r(0, 0, 0, 0), r(2, -3, 0, 0), r(4, 0, 0, 0)))
            .addAnimation("jaw", rot(r(0, 2, 0, 0), r(2, 7, 0, 0), r(4, 2, 0, 0)))
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(2, -3, 0, -3), r(4, 0, 0, 0)))
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(2, -3, 0, 3), r(4, 0, 0, 0)))
            .build();

    // --- Roar ---

    public static final AnimationDefinition ROAR = AnimationDefinition.Builder.withLength(2.2f)
            // Body: crouch & reel back, rise to the full roar, sway, settle.
            .addAnimation("body", rot(r(0, 0, 0, 0), r(0.35f, -14, 0, 0), r(1.0f, -18, 0, 0),
                    r(1.25f, 12, 0, 0), r(1.6f, 8, 0, 0), r(2.2f, 0, 0, 0)))
            .addAnimation("body", pos(p(0, 0, 0, 0), p(0.35f, 0, 0.8f, 0), p(1.0f, 0, 1, 0),
                    p(1.25f, 0, -0.6f, 0), p(2.2f, 0, 0, 0)))
            .addAnimation("head", rot(r(0, 0, 0, 0), r(0.4f, -32, 0, 0), r(1.0f, -36, 0, 0),
                    r(1.25f, 14, 0, 0), r(1.35f, 12, 0, 6), r(1.45f, 12, 0, -6), r(1.55f, 10, 0, 4),
                    r(1.65f, 10, 0, -3), r(1.8f, 8, 0, 0), r(2.2f, 0, 0, 0)))
            .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.3f, 35, 0, 0), r(1.0f, 42, 0, 0),
                    r(1.25f, 50, 0, 0), r(1.9f, 30, 0, 0), r(2.2f, 0, 0, 0)))
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(0.45f, -40, 0, -50), r(1.0f, -55, 0, -60),
                    r(1.25f, -30, 0, -30), r(2.2f, 0, 0, 0)))
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(0.45f, -40, 0, 50), r(1.0f, -55, 0, 60),
                    r(1.25f, -30, 0, 30), r(2.2f, 0, 0, 0)))
            // The gut swells with the roar and settles after it.
            .addAnimation("belly", scale(s(0, 1, 1, 1), s(0.45f, 1.06, 1.04, 1.12),
                    s(1.25f, 1, 1, 1)))
            // The right leg braces as the roar peaks.
            .addAnimation("leg_r", rot(r(0, 0, 0, 0), r(1.1f, 0, 0, 0), r(1.25f, -14, 0, 0),
                    r(1.6f, -6, 0, 0), r(2.2f, 0, 0, 0)))
            .build();

    // --- Attack swipes: an arm-led windup/strike, counter-rotated body, braced foot ---

    public static final AnimationDefinition SWIPE_RIGHT = swipe(1);
    /**
     * Built by the same method as SWIPE_RIGHT but as a separate instance, so ChristmasModel's
     * identity-keyed cache bakes each one once.
     */
    public static final AnimationDefinition SWIPE_LEFT = swipe(-1);

    /**
     * Mirrors the swipe by multiplying the y and z angles by m and leaving x unchanged. For
     * example, the right arm's strike key (−80, −15, −20) becomes (−80, 15, 20) on the left arm.
     * Only +1 and −1 are passed in. Any positive side picks the right arm, while 0 would pick the
     * left arm and flatten every mirrored angle.
     */
    private static AnimationDefinition swipe(int side) {
        // side: +1 swipes with the right arm, -1 mirrors it with the left.
        String arm = side > 0 ? "arm_r" : "arm_l";
        // The free arm counter-swings for balance, and its z angles are mirrored as well.
        String other = side > 0 ? "arm_l" : "arm_r";
        float m = side;

        // The timeline is: wind-up to 0.30 s, strike at 0.42 s, hold through impact to 0.55 s, and
        // back at rest by 0.80 s. Every channel starts and ends at zero, and the clip does not
        // loop, so it finishes in the base pose.
        return AnimationDefinition.Builder.withLength(0.8f)
                // Wind up, strike, hold through impact, recover.
                .addAnimation(arm, rot(r(0, 0, 0, 0), r(0.30f, 30, 0, 40 * m),
                        rl(0.42f, -80, -15 * m, -20 * m), r(0.55f, -65, -20 * m, -30 * m),
                        r(0.80f, 0, 0, 0)))
                .addAnimation(other, rot(r(0, 0, 0, 0), r(0.30f, -35, 0, -10 * m),
                        r(0.42f, -15, 0, -5 * m), r(0.80f, 0, 0, 0)))
                // The body twists into the wind-up, then through the swing.
                .addAnimation("body", rot(r(0, 0, 0, 0), r(0.30f, -4, 24 * m, 0),
                        rl(0.42f, 10, -28 * m, 0), r(0.55f, 12, -30 * m, 0),
                        r(0.80f, 0, 0, 0)))
                // The head turns against the wind-up and follows the strike.
                .addAnimation("head", rot(r(0, 0, 0, 0), r(0.30f, 0, -14 * m, 0),
                        r(0.42f, 6, 16 * m, 0), r(0.80f, 0, 0, 0)))
                // A battle cry on the strike.
                .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.30f, 15, 0, 0),
                        r(0.42f, 40, 0, 0), r(0.60f, 20, 0, 0), r(0.80f, 0, 0, 0)))
                // The leg opposite the swinging arm braces the blow.
                .addAnimation(side > 0 ? "leg_l" : "leg_r", rot(r(0, 0, 0, 0),
                        r(0.30f, 0, 0, 0), r(0.42f, -14, 0, 0), r(0.80f, 0, 0, 0)))
                .build();
    }

    // --- Block-breaker slam: the overhead two-handed smash ---

    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.withLength(1.3f)
            // Lean & wind up, rear back on the coil, the drive-through, stomp, settle.
            .addAnimation("body", pos(p(0, 0, 0, 0), p(0.15f, 0, -1.5f, 0), p(0.5f, 0, 2.5f, 0),
                    p(0.65f, 0, -2.8f, 0), p(0.9f, 0, -2.5f, 0), p(1.3f, 0, 0, 0)))
            .addAnimation("body", rot(r(0, 0, 0, 0), r(0.15f, 8, 0, 0), r(0.5f, -12, 0, 0),
                    rl(0.65f, 28, 0, 0), r(0.9f, 24, 0, 0), r(1.3f, 0, 0, 0)))
            // Both arms rise overhead and come down together.
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(0.15f, -20, 0, -10), r(0.5f, -175, 0, -12),
                    rl(0.65f, -15, 0, -8), r(0.9f, -10, 0, -8), r(1.3f, 0, 0, 0)))
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(0.15f, -20, 0, 10), r(0.5f, -175, 0, 12),
                    rl(0.65f, -15, 0, 8), r(0.9f, -10, 0, 8), r(1.3f, 0, 0, 0)))
            // The head follows the hands up and down; the jaw opens wide on impact.
            .addAnimation("head", rot(r(0, 0, 0, 0), r(0.15f, 5, 0, 0), r(0.5f, -25, 0, 0),
                    r(0.65f, 22, 0, 0), r(0.9f, 18, 0, 0), r(1.3f, 0, 0, 0)))
            .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.2f, 10, 0, 0), r(0.5f, 30, 0, 0),
                    r(0.65f, 50, 0, 0), r(0.9f, 40, 0, 0), r(1.3f, 0, 0, 0)))
            // Both legs brace the impact.
            .addAnimation("leg_l", rot(r(0, 0, 0, 0), r(0.15f, -12, 0, 0), r(0.5f, -6, 0, 0),
                    r(0.65f, -18, 0, 0), r(0.9f, -16, 0, 0), r(1.3f, 0, 0, 0)))
            .addAnimation("leg_r", rot(r(0, 0, 0, 0), r(0.15f, -12, 0, 0), r(0.5f, -6, 0, 0),
                    r(0.65f, -18, 0, 0), r(0.9f, -16, 0, 0), r(1.3f, 0, 0, 0)))
            .build();

    // --- Snowball throw: a whole-body wind-up and deliver ---

    public static final AnimationDefinition THROW = AnimationDefinition.Builder.withLength(1.0f)
            // Coil, drive forward through the lean, recover.
            .addAnimation("body", rot(r(0, 0, 0, 0), r(0.3f, 25, -15, 0), r(0.55f, -12, 20, 0),
                    rl(0.66f, 18, -18, 0), r(1.0f, 0, 0, 0)))
            // Right arm (throwing) plus the left for counter-balance.
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(0.3f, 25, 0, 10), r(0.55f, -175, 0, 15),
                    rl(0.66f, -50, 0, -10), r(0.8f, -20, 0, 0), r(1.0f, 0, 0, 0)))
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(0.3f, -40, 0, -20), r(0.55f, -60, 0, -30),
                    r(0.66f, -20, 0, -15), r(1.0f, 0, 0, 0)))
            .addAnimation("head", rot(r(0, 0, 0, 0), r(0.3f, 15, 0, 0), r(0.55f, -15, 0, 0),
                    r(0.66f, 10, 0, 0), r(1.0f, 0, 0, 0)))
            .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.55f, 20, 0, 0), r(0.66f, 40, 0, 0),
                    r(1.0f, 0, 0, 0)))
            .build();

    // --- Chest-beat challenge taunt ---

    public static final AnimationDefinition BEAT = AnimationDefinition.Builder.withLength(1.6f)
            // Head back, jaw open and chest out while the arms beat in turn.
            .addAnimation("head", rot(r(0, 0, 0, 0), r(0.2f, -25, 0, 0), r(1.3f, -28, 0, 0),
                    r(1.6f, 0, 0, 0)))
            .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.2f, 35, 0, 0), r(1.3f, 40, 0, 0),
                    r(1.6f, 0, 0, 0)))
            .addAnimation("body", rot(r(0, 0, 0, 0), r(0.2f, -10, 0, 0), r(1.3f, -10, 0, 0),
                    r(1.6f, 0, 0, 0)))
            .addAnimation("body", pos(p(0, 0, 0, 0), p(0.2f, 0, 0.6f, 0), p(1.3f, 0, 0.6f, 0),
                    p(1.6f, 0, 0, 0)))
            // The arms alternate, each striking the chest three times.
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(0.1f, -70, 0, -10), rl(0.2f, -95, 0, 35),
                    r(0.4f, -70, 0, -10), rl(0.6f, -95, 0, 35), r(0.8f, -70, 0, -10),
                    rl(1.0f, -95, 0, 35), r(1.2f, -70, 0, -10), r(1.6f, 0, 0, 0)))
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(0.1f, -70, 0, 10), r(0.3f, -70, 0, 10),
                    rl(0.4f, -95, 0, -35), r(0.6f, -70, 0, 10), rl(0.8f, -95, 0, -35),
                    r(1.0f, -70, 0, 10), rl(1.2f, -95, 0, -35), r(1.6f, 0, 0, 0)))
            // The gut bounces on every beat.
            .addAnimation("belly", scale(s(0, 1, 1, 1), s(0.2f, 1.04, 1, 1.1),
                    s(0.4f, 1, 1, 1), s(0.6f, 1.04, 1, 1.1), s(0.8f, 1, 1, 1),
                    s(1.0f, 1.04, 1, 1.1), s(1.2f, 1, 1, 1), s(1.6f, 1, 1, 1)))
            .build();

    // --- Death: a collapse ---

    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(2f)
            // Arms flail, then drop out to the sides.
            .addAnimation("arm_l", rot(r(0, 0, 0, 0), r(0.3f, -70, 0, 20), r(0.7f, -45, 0, 0),
                    r(1.2f, -10, 0, -40), r(2.0f, -5, 0, -55)))
            .addAnimation("arm_r", rot(r(0, 0, 0, 0), r(0.3f, -70, 0, -20), r(0.7f, -45, 0, 0),
                    r(1.2f, -10, 0, 40), r(2.0f, -5, 0, 55)))
            // Head whips back, jaw drops limp.
            .addAnimation("head", rot(r(0, 0, 0, 0), r(0.3f, -30, 0, 0), r(0.7f, 10, 0, 6),
                    r(1.2f, -25, 0, 0), r(2.0f, -35, 0, 0)))
            .addAnimation("jaw", rot(r(0, 0, 0, 0), r(0.3f, 45, 0, 0), r(0.7f, 20, 0, 0),
                    r(1.2f, 30, 0, 0), r(2.0f, 22, 0, 0)))
            // The body sinks and sways.
            .addAnimation("body", pos(p(0, 0, 0, 0), p(0.7f, 0, -1, 0), p(1.0f, 0, -4, 0),
                    p(2.0f, 0, -4, 0)))
            .addAnimation("body", rot(r(0, 0, 0, 0), r(0.3f, -8, 0, 0), r(0.7f, 10, 0, 0),
                    r(1.0f, -5, 0, 0), r(2.0f, -5, 0, 0)))
            // Legs give out under the collapse.
            .addAnimation("leg_l", rot(r(0, 0, 0, 0), r(0.7f, -10, 0, 0), r(1.0f, -35, 0, 0),
                    r(2.0f, -40, 0, 0)))
            .addAnimation("leg_r", rot(r(0, 0, 0, 0), r(0.7f, -5, 0, 0), r(1.0f, -30, 0, 0),
                    r(2.0f, -32, 0, 0)))
            .build();
}
