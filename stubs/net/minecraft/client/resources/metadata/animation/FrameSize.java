// Stand-in for the game's sprite frame size (the game is not served here): one frame's width and height in pixels.
package net.minecraft.client.resources.metadata.animation;

public record FrameSize(int width, int height) {
}
