// Stand-in for the game's music entry (the game is not served here): the track a music request names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public record Music(Holder<SoundEvent> sound) {
}
