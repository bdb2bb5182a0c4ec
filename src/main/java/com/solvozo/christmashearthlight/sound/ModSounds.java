/*
 * Registers the mod's sound events through a deferred register in the christmas_hearthlight
 * namespace and keeps a holder for each one. Each holder is created by the private
 * register(String) helper. The public register(IEventBus) method hands the whole register to the
 * mod event bus. All events are built as variable-range events from an identifier whose path
 * equals the entry name.
 */
package com.solvozo.christmashearthlight.sound;

import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** All mod sounds are variable-range events. */
public final class ModSounds {
    /**
     * This field must stay above the holder fields. Static fields initialize top to bottom, so a
     * holder declared earlier would call SOUNDS.register while SOUNDS is still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "christmas_hearthlight");

    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_WINTER_MORNING = register("music.winter_morning");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_HEARTHLIGHT = register("music.hearthlight");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_SNOWFALL_DREAMS = register("music.snowfall_dreams");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_NORTH_POLE_NIGHTS = register("music.north_pole_nights");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_CHRISTMAS_VILLAGE = register("music.christmas_village");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_FROSTED_STARS = register("music.frosted_stars");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DECEMBER_MEMORIES = register("music.december_memories");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_LOBBY = register("music.lobby");

    public static final DeferredHolder<SoundEvent, SoundEvent> SANTA_NOTIFY = register("santa_notify");
    public static final DeferredHolder<SoundEvent, SoundEvent> GIFT_FROM_SANTA = register("gift_from_santa");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLEIGH_BELLS = register("sleigh_bells");
    public static final DeferredHolder<SoundEvent, SoundEvent> SANTA_HOHOHO = register("santa_hohoho");

    private ModSounds() {
    }

    /**
     * The entry name and the identifier path are the same string, so "music.lobby" becomes
     * christmas_hearthlight:music.lobby. The identifier is built here, but the event itself is
     * built only when the supplier is invoked.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("christmas_hearthlight", name);
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * This differs from the private helper only by parameter type. It passes the whole register to
     * the given mod event bus.
     */
    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
