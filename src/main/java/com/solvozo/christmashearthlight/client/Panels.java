/*
 * Paints shared GUI pieces: an inked 18×18 slot frame and a parchment panel of any size, stretched
 * from the letter texture by nine-slicing. parchment copies the four 14-pixel corners and hands
 * the edges and centre to tile, which repeats one source region across the target area.
 */
package com.solvozo.christmashearthlight.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** Shared parchment panel and slot painters. */
public final class Panels {
    public static final Identifier CONTAINER = Identifier.fromNamespaceAndPath("christmas_hearthlight", "textures/gui/container_parchment.png");
    public static final Identifier LETTER = LetterWriteScreen.PARCHMENT;
    public static final Identifier SANTA_FACE = Identifier.fromNamespaceAndPath("christmas_hearthlight", "textures/gui/santa_face.png");

    /**
     * Ink colours as plain RGB, without an alpha byte.
     */
    public static final int INK = 0x4A3426;
    public static final int INK_SOFT = 0x7A5C44;
    public static final int GOOD = 0x2E7D32;
    public static final int BAD = 0xA02828;

    private Panels() {}

    public static void slot(GuiGraphicsExtractor g, int x, int y) {
        // The outer fill reaches one pixel past the 16×16 slot on each side; darker top and left
        // strips make it look sunken before the light inner square covers the middle.
        g.fill(x - 1, y - 1, x + 17, y + 17, 0xFF8B6B4A);
        g.fill(x - 1, y - 1, x + 16, y, 0xFF5A4030);
        g.fill(x - 1, y - 1, x, y + 16, 0xFF5A4030);
        g.fill(x, y, x + 16, y + 16, 0xFFD9C8A4);
    }

    public static void parchment(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        int c = 14;
        int srcW = LetterWriteScreen.PANEL_W, srcH = LetterWriteScreen.PANEL_H;
        g.blit(RenderPipelines.GUI_TEXTURED, LETTER, x, y, 0, 0, c, c, 256, 256);
        g.blit(RenderPipelines.GUI_TEXTURED, LETTER, x + w - c, y, srcW - c, 0, c, c, 256, 256);
        g.blit(RenderPipelines.GUI_TEXTURED, LETTER, x, y + h - c, 0, srcH - c, c, c, 256, 256);
        g.blit(RenderPipelines.GUI_TEXTURED, LETTER, x + w - c, y + h - c, srcW - c, srcH - c, c, c, 256, 256);
        // Edges and centre repeat the middle strip of the source; a panel under 28 pixels wide or
        // high gives these calls negative sizes, so tile draws nothing for them.
        tile(g, x + c, y, w - 2 * c, c, c, 0, srcW - 2 * c, c);
        tile(g, x + c, y + h - c, w - 2 * c, c, c, srcH - c, srcW - 2 * c, c);
        tile(g, x, y + c, c, h - 2 * c, 0, c, c, srcH - 2 * c);
        tile(g, x + w - c, y + c, c, h - 2 * c, srcW - c, c, c, srcH - 2 * c);
        tile(g, x + c, y + c, w - 2 * c, h - 2 * c, c, c, srcW - 2 * c, srcH - 2 * c);
    }

    private static void tile(GuiGraphicsExtractor g, int x, int y, int w, int h, int u, int v, int srcW, int srcH) {
        for (int dx = 0; dx < w; dx += srcW) {
            for (int dy = 0; dy < h; dy += srcH) {
                // The last copy in each direction is cut short, e.g. w 100 with srcW 40 gives
                // pieces of 40, 40 and 20.
                g.blit(RenderPipelines.GUI_TEXTURED, LETTER, x + dx, y + dy, u, v, Math.min(srcW, w - dx), Math.min(srcH, h - dy), 256, 256);
            }
        }
    }
}
