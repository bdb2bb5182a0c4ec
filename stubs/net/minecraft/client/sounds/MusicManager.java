// Stand-in for the game's music manager (the game is not served here): starts a music track through the sound manager.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.Music;

public class MusicManager {
    private final SoundManager soundManager;

    public MusicManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void startPlaying(Music music) {
        soundManager.play(SimpleSoundInstance.forMusic(music.sound().value()));
    }
}
