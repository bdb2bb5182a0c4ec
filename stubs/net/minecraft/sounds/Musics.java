// Stand-in for the game's music entries (the game is not served here): the one the mod starts.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Musics {
    public static final Music GAME = new Music(Holder.direct(SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("music.game"))));

    private Musics() {
    }
}
