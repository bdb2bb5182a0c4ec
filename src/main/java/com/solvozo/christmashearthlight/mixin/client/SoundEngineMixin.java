/*
 * Intercepts every SoundEngine.play call and asks MusicReplacer whether to keep, replace or drop
 * the sound before the engine starts it.
 */
package com.solvozo.christmashearthlight.mixin.client;

import com.solvozo.christmashearthlight.client.MusicReplacer;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link MusicReplacer} swap a sound for another one, or drop it, just
 * before it starts playing.
 */
@Mixin(SoundEngine.class)
public abstract class SoundEngineMixin {

    /**
     * Shadowing play lets the handler call the engine's own play method on a replacement sound.
     */
    @Shadow
    public abstract SoundEngine.PlayResult play(SoundInstance sound);

    @Inject(
        method = "play",
        at = @At("HEAD"),
        cancellable = true
    )
    private void christmasHearthlight$playSound(SoundInstance sound, CallbackInfoReturnable<SoundEngine.PlayResult> cir) {
        // MusicReplacer signals its decision by identity: it returns the same instance to keep the
        // sound, null to drop it, or another instance to play instead.
        SoundInstance replacement = MusicReplacer.onPlaySound(sound);

        if (replacement != sound) {
            // Calling play with the replacement re-enters this handler, so the replacement also
            // passes through MusicReplacer.
            cir.setReturnValue(replacement == null ? SoundEngine.PlayResult.NOT_STARTED : play(replacement));
        }
    }
}
