package com.solvozo.christmashearthlight.client.xmas;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.util.ARGB;

/**
 * Paints snow, frost and coloured lights for leaf and grass textures on a
 * 16x16 cell grid.
 *
 * <p>The source texture is read as a <b>shape</b> (which cells are opaque)
 * and, except for grass, snow/frost is only laid onto the cells of that
 * shape; the result is scaled up to the output image.
 */
final class PlantPainter {
    private PlantPainter() {
    }

    private static final int SNOW = 0xF6F8FF;
    private static final int SNOW_SHADE = 0xD8E2F2;
    /** Colours of the lights placed in leaves. */
    private static final int[] LIGHTS = {0xFF3B30, 0xFFD23F, 0x4FA8FF, 0xFF7AD9};

    static void paint(String kind, String base, NativeImage src, NativeImage out) {
        final int cells = 16;
        // Each cell covers scale x scale source pixels, e.g. a 64-pixel-wide source gives 4.
        // Anything narrower than 32 gives 1.
        int scale = Math.max(1, src.getWidth() / cells);
        boolean[] solid = new boolean[cells * cells];
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                // Samples the centre pixel of each cell, clamped to the image edge for small
                // sources.
                int px = Math.min(src.getWidth() - 1, x * scale + scale / 2);
                int py = Math.min(src.getHeight() - 1, y * scale + scale / 2);
                // Alpha is the top byte in both ARGB and ABGR, so this reads alpha. Above 16
                // counts as solid.
                solid[y * cells + x] = (ARGB.toABGR(src.getPixel(px, py)) >>> 24) > 16;
            }
        }
        // String hashes are stable, so the same base always gets the same pattern.
        int seed = base.hashCode();
        // Unpainted cells stay 0, which is fully transparent. An unrecognised kind therefore
        // yields a blank image.
        int[] cell = new int[cells * cells];
        switch (kind) {
            case "snow" -> leafSides(solid, cell, seed, cells);
            case "snowtop" -> leafTop(solid, cell, seed, cells);
            case "frost" -> frost(solid, cell, seed, cells);
            case "grass_top" -> grassTop(cell, seed, cells);
            case "grass_side" -> grassSide(cell, seed, cells);
            default -> {
            }
        }
        // Output is scaled by the source's cell size, not its own. Pixels past 16 cells repeat the
        // last row or column.
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int c = cell[Math.min(cells - 1, y / scale) * cells + Math.min(cells - 1, x / scale)];
                out.setPixelABGR(x, y, argbToAbgr(c));
            }
        }
    }

    /** Snow over every solid cell, with scattered shaded cells. */
    private static void leafTop(boolean[] solid, int[] cell, int seed, int n) {
        for (int i = 0; i < n * n; i++) {
            if (solid[i]) {
                float r = rnd(seed, i % n, i / n);
                cell[i] = 0xFF000000 | (r < 0.18f ? SNOW_SHADE : SNOW);
            }
        }
    }

    /**
     * A snow rim two or three cells deep along the top of each column,
     * shaded on its lowest row, plus a few coloured lights lower down.
     */
    private static void leafSides(boolean[] solid, int[] cell, int seed, int n) {
        for (int x = 0; x < n; x++) {
            // The rim is 2 rows deep, or 3 for about 40% of columns.
            int depth = 2 + (rnd(seed, x, 7) < 0.40f ? 1 : 0);
            for (int y = 0; y < depth; y++) {
                if (solid[y * n + x]) {
                    cell[y * n + x] = 0xFF000000 | (y == depth - 1 ? SNOW_SHADE : SNOW);
                }
            }
        }
        // lights on solid cells below the rim, never next to another painted cell
        int placed = 0; // at most 3 lights
        for (int k = 0; k < 64 && placed < 3; k++) {
            // x stays within 1..14, so the checks at i-1 and i+1 stay in the same row. y stays
            // within 5..14, keeping lights below a rim at most 3 deep.
            int x = 1 + (int) (rnd(seed + 7, k, 1) * (n - 2));
            int y = 5 + (int) (rnd(seed + 11, k, 2) * (n - 6));
            int i = y * n + x;
            if (!solid[i] || cell[i] != 0 || cell[i - 1] != 0 || cell[i + 1] != 0) {
                continue;
            }
            // floorMod keeps the start index non-negative when the hash is negative.
            cell[i] = 0xFF000000 | LIGHTS[(placed + Math.floorMod(seed, 4)) % LIGHTS.length];
            placed++;
        }
    }

    /** Frost on the top edge of the shape, partly on the cell below it, plus sparkles. */
    private static void frost(boolean[] solid, int[] cell, int seed, int n) {
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int i = y * n + x;
                if (!solid[i]) {
                    continue;
                }
                // tip: nothing solid above; belowTip: the cell right under a tip
                boolean tip = y == 0 || !solid[i - n];
                // The y checks short-circuit first, so rows 0 and 1 never index above the grid.
                boolean belowTip = y > 0 && solid[i - n] && (y == 1 || !solid[i - 2 * n]);
                float r = rnd(seed, x, y);
                // The top byte is alpha: tips are nearly opaque, cells under tips are fainter, and
                // sparkles are faintest.
                if (tip) {
                    cell[i] = 0xF0F6F8FF;
                } else if (belowTip && r < 0.55f) {
                    cell[i] = 0xB0D8E2F2;
                } else if (r > 0.94f && y < n / 2) {
                    cell[i] = 0x90F6F8FF; // sparkle in the upper half only
                }
            }
        }
    }

    /** Full snow cover with scattered shaded cells. */
    private static void grassTop(int[] cell, int seed, int n) {
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                float r = rnd(seed + 3, x, y);
                int c = r < 0.05f ? SNOW_SHADE : SNOW;
                cell[y * n + x] = 0xFF000000 | c;
            }
        }
    }

    /** Ragged snow edge along the top; the rest stays clear. */
    private static void grassSide(int[] cell, int seed, int n) {
        for (int x = 0; x < n; x++) {
            // Columns are 2 to 4 rows deep.
            int depth = 2 + (rnd(seed, x, 0) < 0.55f ? 1 : 0) + (rnd(seed, x, 1) < 0.25f ? 1 : 0);
            for (int y = 0; y < depth; y++) {
                cell[y * n + x] = 0xFF000000 | (y == depth - 1 && depth > 1 ? SNOW_SHADE : SNOW);
            }
        }
    }

    /** Deterministic hash of seed and cell, mapped to [0, 1). */
    private static float rnd(int seed, int x, int y) {
        // Products overflow and wrap, which the mixing relies on. Multiplication binds before XOR.
        int h = seed * 0x27D4EB2D ^ x * 0x165667B1 ^ y * 0x9E3779B1;
        h ^= h >>> 15;
        h *= 0x85EBCA6B;
        h ^= h >>> 13;
        h *= 0xC2B2AE35;
        h ^= h >>> 16;
        // 24 bits fit a float's mantissa exactly, so the largest result is 0xFFFFFF / 2^24, just
        // under 1.
        return (h & 0xFFFFFF) / (float) 0x1000000;
    }

    private static int argbToAbgr(int argb) {
        // Swaps the red and blue bytes and keeps alpha and green, e.g. 0xFFFF3B30 becomes
        // 0xFF303BFF.
        return (argb & 0xFF00FF00) | ((argb & 0xFF) << 16) | ((argb >> 16) & 0xFF);
    }
}
