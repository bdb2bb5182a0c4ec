package com.solvozo.christmashearthlight.letter;

import javax.annotation.Nullable;

/**
 * What a letter to Santa wishes for. A closed set the player cycles through
 * rather than free text.
 */
public enum SantaActivity {
    MINING("mining"),
    PVP("pvp"),
    BUILDING("building"),
    EXPLORATION("exploration"),
    REDSTONE("redstone"),
    FARMING("farming");

    private final String id;

    SantaActivity(String id) {
        this.id = id;
    }

    /**
     * This id is written into item and letter tags. Changing it makes byId return null for letters
     * already saved, and their wish is lost.
     */
    public String id() {
        return id;
    }

    public String translationKey() {
        return "activity.christmas_hearthlight." + id;
    }

    public SantaActivity next() {
        SantaActivity[] all = values();
        // Wraps around at the end of the list. FARMING is followed by MINING.
        return all[(ordinal() + 1) % all.length];
    }

    @Nullable
    public static SantaActivity byId(@Nullable String id) {
        if (id == null) return null;
        for (SantaActivity activity : values()) {
            if (activity.id.equals(id)) return activity;
        }
        return null;
    }
}
