// Stand-in for the game's simple sound instance (the game is not served here): a sound id and its category.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final Identifier location;
    private final SoundSource source;

    public SimpleSoundInstance(Identifier location, SoundSource source) {
        this.location = location;
        this.source = source;
    }

    public static SimpleSoundInstance forMusic(SoundEvent sound) {
        return new SimpleSoundInstance(sound.location(), SoundSource.MUSIC);
    }

    @Override
    public Identifier getIdentifier() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return source + " " + location;
    }
}
