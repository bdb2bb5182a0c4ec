// Stand-in for the game's sound engine (the game is not served here): no audio, it keeps the sounds started and not yet stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private final List<SoundInstance> playing = new ArrayList<>();

    public PlayResult play(SoundInstance sound) {
        playing.add(sound);
        return PlayResult.STARTED;
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public enum PlayResult {
        STARTED, NOT_STARTED
    }
}
