// Stand-in for the game's colour helpers (the game is not served here): packed 32-bit colours.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    /** Swaps red and blue: ARGB to ABGR and back. */
    public static int toABGR(int color) {
        return color & 0xFF00FF00 | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }
}
