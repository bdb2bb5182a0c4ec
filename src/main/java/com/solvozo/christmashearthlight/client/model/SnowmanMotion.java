package com.solvozo.christmashearthlight.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Code-driven snowman hop, applied on top of the model's pose.
 *
 * <p>While the snowman moves, the body, head and arms bounce together with the walk cycle,
 * with squash and stretch on the body; a slight idle wobble fades in as the hop fades out.
 */
final class SnowmanMotion {
    private SnowmanMotion() {}

    /** Vertical hop, model pixels at full strength. */
    private static final float HOP_Y = 2.4f;
    /** Arm swing, radians at full strength. */
    private static final float ARM_SWEEP = 0.5f;

    /**
     * Positions and rotations are added to the current pose, but the body scales are assigned
     * outright. Call once per frame, after the base pose is set.
     */
    static void hop(ModelPart body, ModelPart head, ModelPart armL, ModelPart armR,
                    float limbSwing, float limbSwingAmount, float ageInTicks) {
        // Full strength is reached from a limbSwingAmount of about 0.71 (1 / 1.4) upward.
        float strength = Math.min(1.0f, limbSwingAmount * 1.4f);

        // air: 0 = on the ground, 1 = top of the hop. The squash peaks on each landing.
        float phase = limbSwing * 0.55f;
        // Taking the absolute value gives two hops per sine period, one every π / 0.55 ≈ 5.7 units
        // of limbSwing.
        float air = Math.abs(Mth.sin(phase));
        float squash = (1.0f - air) * (1.0f - air);

        // Body, head and arms shift up together so the parts stay connected.
        float up = air * HOP_Y * strength;
        body.y -= up;
        head.y -= up;
        armL.y -= up;
        armR.y -= up;

        // Squash & stretch: stretched mid-air, compressed on landing.
        float stretch = (air * 0.10f - squash * 0.14f) * strength;
        body.yScale = 1.0f + stretch;
        body.xScale = 1.0f - stretch * 0.6f;
        body.zScale = 1.0f - stretch * 0.6f;

        // Head bobs a touch later than the body — nodding into each hop.
        head.y += squash * 1.2f * strength;
        head.xRot += Mth.cos(phase - 0.8f) * 0.12f * strength;

        // Both arms swing outward with each hop.
        armL.zRot += -air * ARM_SWEEP * strength;
        armR.zRot += air * ARM_SWEEP * strength;

        // Idle wobble, fading out as the hop takes over.
        float wob = Mth.sin(ageInTicks * 0.07f) * 0.035f * (1.0f - strength);
        body.zRot += wob;
        head.zRot += wob * 1.6f;
    }
}
