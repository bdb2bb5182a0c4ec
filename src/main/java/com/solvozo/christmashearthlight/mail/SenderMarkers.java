package com.solvozo.christmashearthlight.mail;

import net.minecraft.network.chat.Component;

/**
 * Markers that stand in where a sender's name usually goes.
 *
 * <p>A marker starts with {@code @} and is shown through a translation. It may
 * carry one argument after a {@code |}, which is passed on to that translation.
 */
public final class SenderMarkers {

    public static final String SECRET_SANTA = "@secret_santa";
    public static final String NORTH_POLE = "@north_pole";
    public static final String RETURNED = "@returned";

    private SenderMarkers() {
    }

    /** What a marked name reads as, or the name itself when it carries no marker. */
    public static Component display(String raw) {
        if (!isMarker(raw)) {
            return Component.literal(raw);
        }
        // Only the first '|' splits; the rest, further '|' included, is one argument.
        // "@returned|abc" gives key "sender.christmas_hearthlight.returned" with argument "abc".
        int split = raw.indexOf('|');
        if (split < 0) {
            // substring(1) drops the leading '@' to form the key.
            return Component.translatable("sender.christmas_hearthlight." + raw.substring(1));
        }
        return Component.translatable(
            "sender.christmas_hearthlight." + raw.substring(1, split),
            raw.substring(split + 1));
    }

    /** Whether {@code name} is one of the markers rather than a real player. */
    public static boolean isMarker(String name) {
        // Any name starting with '@' counts, even one not listed above.
        return name != null && name.startsWith("@");
    }
}
