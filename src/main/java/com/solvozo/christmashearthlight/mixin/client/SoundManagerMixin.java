package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.MusicReplacer;

import net.minecraft.class_1113;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts every sound as it starts playing and lets the music replacer
 * substitute or silence it.
 */
@Mixin(class_1144.class)
public abstract class SoundManagerMixin {

    @Shadow
    public abstract void method_4873(class_1113 sound);

    /**
     * Runs at HEAD, so cancelling skips the original body and the incoming sound never plays.
     */
    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void christmasHearthlight$replaceMusic(class_1113 sound, CallbackInfo ci) {
        class_1113 replacement = MusicReplacer.onPlaySound(sound);
        // Reference comparison is deliberate: only cancel when the replacer
        // actually produced a different instance; a null replacement silences
        // the sound.
        if (replacement != sound) {
            ci.cancel();
            if (replacement != null) {
                // The replacement goes through the shadowed method; if that routes back here,
                // onPlaySound must return it as the same instance or this loops.
                method_4873(replacement);
            }
        }
    }
}
