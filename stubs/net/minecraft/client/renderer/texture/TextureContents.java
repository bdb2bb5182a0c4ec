// Stand-in for the game's texture contents (the game is not served here): a texture's image as read from the resources.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public record TextureContents(NativeImage image) {
    public static TextureContents load(ResourceManager manager, Identifier location) throws IOException {
        try (InputStream in = manager.getResource(location)
                .orElseThrow(() -> new FileNotFoundException(location.toString())).open()) {
            return new TextureContents(NativeImage.read(in));
        }
    }
}
