/*
 * Passes each texture image loaded through TextureContents.load, together with its resource
 * location, to ChristmasLook.
 */
package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.xmas.ChristmasLook;

import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands every freshly loaded texture image to {@link ChristmasLook} so it can be
 * repainted before it is used.
 */
@Mixin(TextureContents.class)
public abstract class SimpleTextureImageMixin {

    /**
     * The handler is static because the target load method is static, and it runs after the
     * contents have been built.
     */
    @Inject(method = "load", at = @At("RETURN"))
    private static void christmasHearthlight$paint(ResourceManager manager,
                                                  Identifier location,
                                                  CallbackInfoReturnable<TextureContents> cir) {
        TextureContents contents = cir.getReturnValue();
        // When load produced no contents there is no image to pass on, so the hook does nothing.
        if (contents == null) {
            return;
        }
        ChristmasLook.onTextureLoaded(location, contents.image());
    }
}
