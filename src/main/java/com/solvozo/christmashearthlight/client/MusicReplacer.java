/*
 * Intercepts sounds about to play, replacing background music with this mod's tracks while
 * REPLACE_MUSIC is on and muting the sleigh bells when flying bells are off. onPlaySound decides
 * per sound: pass it on, return null to drop it, or return a new music instance that it keeps in
 * current with a flag saying whether it was made outside a world. onClientTick checks that
 * instance every tenth tick and clears or stops it once it has ended, the option is turned off or
 * the player enters or leaves a world, so the next music request picks again.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.config.ClientConfig;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Swaps Minecraft's background-music stream for the Christmas soundtrack while the config says so. */
public final class MusicReplacer {
    private static final Random RANDOM = new Random();

    /**
     * The music instance last returned here, or null when none is tracked; while it is active
     * every other music request is dropped.
     */
    private static SoundInstance current;
    /**
     * Whether current was made outside a world, so onClientTick can stop it when that changes.
     */
    private static boolean currentIsLobby;
    /**
     * Track chosen by the previous pick, left out of the next pool so pickTrack never picks the
     * same track twice running.
     */
    private static SoundEvent last;
    /**
     * Counts only ticks while current is set; onClientTick does its checks when it reaches a
     * multiple of 10.
     */
    private static int tickCounter;

    private MusicReplacer() {}

    public static SoundInstance current() {
        return current;
    }

    private static List<DeferredHolder<SoundEvent, SoundEvent>> dayTracks() {
        return List.of(
                ModSounds.MUSIC_WINTER_MORNING,
                ModSounds.MUSIC_HEARTHLIGHT,
                ModSounds.MUSIC_CHRISTMAS_VILLAGE,
                ModSounds.MUSIC_DECEMBER_MEMORIES,
                ModSounds.MUSIC_FROSTED_STARS,
                ModSounds.MUSIC_SNOWFALL_DREAMS
        );
    }

    private static List<DeferredHolder<SoundEvent, SoundEvent>> nightTracks() {
        return List.of(
                ModSounds.MUSIC_NORTH_POLE_NIGHTS,
                ModSounds.MUSIC_SNOWFALL_DREAMS,
                ModSounds.MUSIC_FROSTED_STARS,
                ModSounds.MUSIC_HEARTHLIGHT
        );
    }

    private static List<DeferredHolder<SoundEvent, SoundEvent>> allTracks() {
        return List.of(
                ModSounds.MUSIC_WINTER_MORNING,
                ModSounds.MUSIC_HEARTHLIGHT,
                ModSounds.MUSIC_CHRISTMAS_VILLAGE,
                ModSounds.MUSIC_DECEMBER_MEMORIES,
                ModSounds.MUSIC_FROSTED_STARS,
                ModSounds.MUSIC_SNOWFALL_DREAMS,
                ModSounds.MUSIC_NORTH_POLE_NIGHTS
        );
    }

    /**
     * Without a level or a player the client is outside a world, such as on the title screen.
     */
    private static boolean inLobby(Minecraft mc) {
        return mc.level == null || mc.player == null;
    }

    private static List<DeferredHolder<SoundEvent, SoundEvent>> poolFor(Minecraft mc) {
        // Fixed-time dimensions draw from all seven tracks; otherwise the overworld clock decides,
        // e.g. 37000 % 24000 = 13000 falls in the night window of 13000 to 22999.
        if (mc.level.dimensionType().hasFixedTime()) return allTracks();
        long time = mc.level.getOverworldClockTime() % 24000L;
        return (time >= 13000 && time < 23000) ? nightTracks() : dayTracks();
    }

    private static SoundEvent pickTrack(Minecraft mc) {
        List<SoundEvent> pool = new ArrayList<>();
        for (DeferredHolder<SoundEvent, SoundEvent> track : poolFor(mc)) {
            // Compared by reference; each pool has at least four tracks, so dropping last leaves
            // three or more and nextInt never gets zero.
            if (track.get() != last) pool.add(track.get());
        }
        SoundEvent chosen = pool.get(RANDOM.nextInt(pool.size()));
        last = chosen;
        return chosen;
    }

    public static SoundInstance onPlaySound(SoundInstance sound) {
        // Tested before the null check because mutedBells handles null itself.
        if (mutedBells(sound)) return null;
        if (sound == null || sound.getSource() != SoundSource.MUSIC || !ClientConfig.REPLACE_MUSIC.get()) {
            return sound;
        }
        // Sounds from this mod's own namespace pass unchanged rather than being swapped.
        if ("christmas_hearthlight".equals(sound.getIdentifier().getNamespace())) return sound;

        Minecraft mc = Minecraft.getInstance();
        SoundManager manager = mc.getSoundManager();
        // While our track still plays, the new request is dropped instead of starting a second
        // stream.
        if (current != null && manager.isActive(current)) return null;

        boolean lobby = inLobby(mc);
        SoundEvent track = lobby ? ModSounds.MUSIC_LOBBY.get() : pickTrack(mc);
        current = SimpleSoundInstance.forMusic(track);
        currentIsLobby = lobby;
        return current;
    }

    public static void onClientTick() {
        if (current == null) return;
        if (++tickCounter % 10 != 0) return;
        Minecraft mc = Minecraft.getInstance();
        SoundManager manager = mc.getSoundManager();
        if (!manager.isActive(current)) {
            current = null;
        } else if (!ClientConfig.REPLACE_MUSIC.get() || currentIsLobby != inLobby(mc)) {
            manager.stop(current);
            current = null;
        }
    }

    // Silences our sleigh-bell sound while the flying bells option is off.
    static boolean mutedBells(SoundInstance sound) {
        return sound != null
                && sound.getSource() == SoundSource.NEUTRAL
                && !ClientConfig.FLYING_BELLS.get()
                && "christmas_hearthlight".equals(sound.getIdentifier().getNamespace())
                && "sleigh_bells".equals(sound.getIdentifier().getPath());
    }
}
