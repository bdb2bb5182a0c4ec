package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.config.ClientConfig;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.resources.SplashManager;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Puts the Christmas splash on the title screen while {@link ClientConfig#CHRISTMAS_SPLASH} is on. */
@Mixin(SplashManager.class)
public class SplashManagerMixin {

    @Inject(method = "getSplash", at = @At("HEAD"), cancellable = true)
    private void christmasHearthlight$christmasSplash(CallbackInfoReturnable<SplashRenderer> cir) {
        // Translated, so the splash reads in the game's language. With the option off the game
        // picks its own splash.
        if (ClientConfig.CHRISTMAS_SPLASH.get()) {
            cir.setReturnValue(new SplashRenderer(Component.translatable("splash.christmas_hearthlight.merry_christmas")));
        }
    }
}
