package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.xmas.ChristmasLook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.SpriteLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces sprites with their {@link ChristmasLook} overlays before the atlas is
 * stitched.
 */
@Mixin(SpriteLoader.class)
public abstract class SpriteLoaderMixin {

    /**
     * argsOnly replaces the stitch argument itself at HEAD, before any sprite is placed.
     */
    @ModifyVariable(method = "stitch", at = @At("HEAD"), argsOnly = true)
    private List<SpriteContents> christmasHearthlight$overlays(List<SpriteContents> sprites) {
        // Stays null until the first overlay, so with none the original list is returned as is.
        List<SpriteContents> out = null;

        for (int i = 0; i < sprites.size(); i++) {
            SpriteContents old = sprites.get(i);
            SpriteContents made = ChristmasLook.overlaySprite(old.name());
            if (made == null) {
                continue;
            }

            if (out == null) {
                // Copied so the caller's list is never written; indexes match, keeping sprite
                // order.
                out = new ArrayList<>(sprites);
            }
            out.set(i, made);
            // The replaced sprite is no longer part of the atlas, so release it.
            old.close();
        }

        return out == null ? sprites : out;
    }
}
