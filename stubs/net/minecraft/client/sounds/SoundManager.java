// Stand-in for the game's sound manager (the game is not served here): hands sounds to the engine.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    public SoundEngine.PlayResult play(SoundInstance sound) {
        return soundEngine.play(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return soundEngine.isActive(sound);
    }

    public void stop(SoundInstance sound) {
        soundEngine.stop(sound);
    }
}
