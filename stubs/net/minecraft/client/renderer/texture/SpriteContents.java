// Stand-in for the game's sprite contents (the game is not served here): a named sprite image before it goes into an atlas.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

public class SpriteContents implements AutoCloseable {
    private final Identifier name;
    public final NativeImage originalImage;

    public SpriteContents(Identifier name, FrameSize frameSize, NativeImage image) {
        this.name = name;
        this.originalImage = image;
    }

    public Identifier name() {
        return name;
    }

    @Override
    public void close() {
        originalImage.close();
    }
}
