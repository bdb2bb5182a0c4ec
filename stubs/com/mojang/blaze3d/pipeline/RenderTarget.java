// Stand-in for the game's render target (the game is not served here): a frame buffer's size; nothing is drawn into it here.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public final int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
