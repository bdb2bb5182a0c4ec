package com.solvozo.christmashearthlight;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

/**
 * Plays sounds directly to one player.
 */
public final class Sounds {
    /**
     * Static helpers only.
     */
    private Sounds() {
    }

    /**
     * Plays {@code sound} to {@code player} alone, wherever they stand.
     */
    public static void notify(ServerPlayer player, SoundEvent sound, net.minecraft.sounds.SoundSource source,
                              float volume, float pitch) {
        // Holder form of the sound, as the packet requires.
        Holder<SoundEvent> holder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound);
        // The sound is placed at the player's own position and sent only on their connection, so
        // nobody else hears it and distance never dampens it.
        player.connection.send(new ClientboundSoundPacket(holder, source,
                player.getX(), player.getY(), player.getZ(), volume, pitch, player.getRandom().nextLong()));
    }

    /**
     * Plays {@code sound} to {@code player} alone, wherever they stand.
     */
    public static void notify(ServerPlayer player, Holder<SoundEvent> sound,
                              net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        // Unwraps the holder and defers to the overload above.
        notify(player, sound.value(), source, volume, pitch);
    }
}
