// Stand-in for the game's world renderer (the game is not served here): owns the main frame buffer, at the game's default window size.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }
}
