// Stand-in for the game's animation keyframe (the game is not served here): a target value at a time, reached by an interpolation.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
