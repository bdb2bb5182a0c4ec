/*
 * Shows a received letter on the same parchment panel as LetterWriteScreen, reusing its panel
 * size, texture and ink colours. init centres the panel, chooses where the body starts depending
 * on whether a wish line is shown, and wraps the letter body into display lines. The scroll field
 * is the index of the first shown line; the mouse wheel moves it one line at a time, and both init
 * and scrolling clamp it to maxScroll. extractBackground draws the title, sender, optional wish,
 * the visible slice of lines and arrows when more text lies above or below.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * Reading a received letter, either a sealed letter or a letter to Santa,
 * with a scrollable body.
 */
public class LetterReadScreen extends Screen {
    private static final String P = "gui.christmas_hearthlight.";
    private static final int LINE_HEIGHT = 10;
    private static final int TEXT_MARGIN = 20;
    private static final int BODY_BOTTOM = 192;

    private final OpenLetterPacket letter;
    private final List<FormattedCharSequence> lines = new ArrayList<>();
    private int left;
    private int top;
    private int bodyTop;
    private int scroll;

    public LetterReadScreen(OpenLetterPacket letter) {
        super(Component.translatable("item.christmas_hearthlight"
                + (letter.toSanta() ? ".santa_letter" : ".sealed_letter")));
        this.letter = letter;
    }

    @Override
    protected void init() {
        left = (width - LetterWriteScreen.PANEL_W) / 2;
        top = (height - LetterWriteScreen.PANEL_H) / 2;
        // With an activity, the wish line at top + 42 pushes the body down from top + 46 to top +
        // 58.
        bodyTop = top + (activity() != null ? 58 : 46);
        lines.clear();
        int wrap = LetterWriteScreen.PANEL_W - 2 * TEXT_MARGIN;
        // The -1 limit keeps trailing empty strings, so "a\n\nb" gives three paragraphs with an
        // empty middle one, and a body ending in a newline keeps its final blank line.
        for (String paragraph : letter.body().split("\n", -1)) {
            if (paragraph.isEmpty()) {
                // One blank line per empty paragraph keeps the author's spacing between
                // paragraphs.
                lines.add(FormattedCharSequence.EMPTY);
            } else {
                lines.addAll(font.split(FormattedText.of(paragraph), wrap));
            }
        }
        // init runs again when the window resizes, so an earlier scroll value is clamped to the
        // new line count.
        scroll = Mth.clamp(scroll, 0, maxScroll());
        addRenderableWidget(Button.builder(Component.translatable(P + "close"), b -> onClose())
                .bounds(left + LetterWriteScreen.PANEL_W / 2 - 45, top + LetterWriteScreen.PANEL_H - 32, 90, 20)
                .build());
    }

    private SantaActivity activity() {
        // Only letters to Santa carry an activity; a sealed letter gets null, which hides the wish
        // line.
        return letter.toSanta() ? SantaActivity.byId(letter.activityId()) : null;
    }

    private int visibleLines() {
        // Example: with a wish, (192 - 58) / 10 = 13 lines fit; without one, (192 - 46) / 10 = 14.
        return Math.max(1, (top + BODY_BOTTOM - bodyTop) / LINE_HEIGHT);
    }

    private int maxScroll() {
        // Example: 20 lines with 13 visible give 7; a letter that fits gives 0.
        return Math.max(0, lines.size() - visibleLines());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double delta) {
        // Only the sign of delta counts, so each notch moves exactly one line; a positive delta
        // (scrolling up) lowers scroll.
        scroll = Mth.clamp(scroll - (int) Math.signum(delta), 0, maxScroll());
        return true;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, LetterWriteScreen.PARCHMENT, left, top, 0, 0,
                LetterWriteScreen.PANEL_W, LetterWriteScreen.PANEL_H, 256, 256);
        int x = left + TEXT_MARGIN;
        graphics.text(font, title, left + (LetterWriteScreen.PANEL_W - font.width(title)) / 2,
                top + 15, 0xFF000000 | LetterWriteScreen.INK, false);
        // Markers such as @secret_santa stand where the author's name would, and are shown as
        // names.
        graphics.text(font, Component.translatable(P + "from", SenderNames.display(letter.authorName())),
                x, top + 30, 0xFF000000 | LetterWriteScreen.INK_SOFT, false);
        SantaActivity activity = activity();
        if (activity != null) {
            graphics.text(font, Component.translatable(P + "wish",
                    Component.translatable(activity.translationKey())),
                    x, top + 42, 0xFF8A6A1E, false);
        }

        int visible = visibleLines();
        // The loop stops at the visible count or the end of the lines, whichever comes first.
        for (int i = 0; i < visible && scroll + i < lines.size(); i++) {
            graphics.text(font, lines.get(scroll + i), x, bodyTop + i * LINE_HEIGHT,
                    0xFF000000 | LetterWriteScreen.INK, false);
        }

        int arrowX = left + LetterWriteScreen.PANEL_W - TEXT_MARGIN - 4;
        // The arrows show only when lines are hidden above or below the visible slice.
        if (scroll > 0) {
            graphics.text(font, "\u25B2", arrowX, bodyTop - 2, 0xFF000000 | LetterWriteScreen.INK_SOFT, false);
        }
        if (scroll < maxScroll()) {
            graphics.text(font, "\u25BC", arrowX, top + BODY_BOTTOM - 8, 0xFF000000 | LetterWriteScreen.INK_SOFT, false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
