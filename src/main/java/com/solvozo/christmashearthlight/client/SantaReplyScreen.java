/*
 * Shows Santa's reply letter on parchment with a close button. init centres the panel and wraps a
 * greeting, an activity-specific reply and closing wishes into body; extractBackground then draws
 * the title, those lines, a signature under them and a footer fixed above the button.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.letter.SantaActivity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Santa's reply to a letter, worded by the activity the letter named. */
public class SantaReplyScreen extends Screen {
    private static final String P = "santa.christmas_hearthlight.";
    private static final int W = 220, H = 232, MARGIN = 20;

    /**
     * Activity id from the letter; it picks the reply text key in init.
     */
    private final String activityId;
    private final String to;
    /**
     * Wrapped lines of the letter, rebuilt on each init.
     */
    private final List<FormattedCharSequence> body = new ArrayList<>();
    private int left;
    private int top;

    public SantaReplyScreen(String activityId, String to) {
        super(Component.translatable(P + "merry_christmas"));
        this.activityId = activityId;
        this.to = to;
    }

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;

        SantaActivity activity = SantaActivity.byId(activityId);
        // An id of naughty always gets the naughty reply; an id that SantaActivity does not know
        // falls back to generic.
        String key = P + "reply." + ("naughty".equals(activityId)
                ? "naughty" : activity == null ? "generic" : activity.id());

        // Cleared first because init runs again when the window is resized and would otherwise
        // append a second copy.
        body.clear();
        // Each part wraps to 180 pixels, the width left inside both margins.
        body.addAll(font.split(Component.translatable(P + "dear", to), W - 2 * MARGIN));
        body.add(FormattedCharSequence.EMPTY);
        body.addAll(font.split(Component.translatable(key), W - 2 * MARGIN));
        body.add(FormattedCharSequence.EMPTY);
        body.addAll(font.split(Component.translatable(P + "wishes"), W - 2 * MARGIN));

        addRenderableWidget(Button.builder(Component.translatable("gui.christmas_hearthlight.close"), b -> onClose())
                .bounds(left + (W - 90) / 2, top + H - 28, 90, 20).build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, LetterWriteScreen.PARCHMENT, left, top, 0, 0, W, H, 256, 256);

        Component title = this.title.copy().withStyle(ChatFormatting.BOLD);
        graphics.text(font, title, left + (W - font.width(title)) / 2, top + 15, 0xFFA02828, false);

        // Body lines run 10 pixels apart from top + 36.
        int y = top + 36;
        for (FormattedCharSequence line : body) {
            graphics.text(font, line, left + MARGIN, y, 0xFF4A3426, false);
            y += 10;
        }

        // Signed just below the last body line.
        Component signature = Component.translatable(P + "signature").withStyle(ChatFormatting.ITALIC);
        graphics.text(font, signature, left + W - MARGIN - font.width(signature), y + 4, 0xFF4A3426, false);

        Component footer = Component.translatable(P + "footer").withStyle(ChatFormatting.ITALIC);
        List<FormattedCharSequence> footerLines = font.split(footer, W - 2 * MARGIN);
        // The footer is anchored to the bottom, ending 6 pixels above the button at top + H − 28;
        // e.g. two lines give footerY = top + 178.
        int footerY = top + H - 28 - 6 - footerLines.size() * 10;
        // A one-pixel rule 5 pixels above the footer, inset 40 pixels from each side.
        graphics.fill(left + 40, footerY - 5, left + W - 40, footerY - 4, 0xFFC49C4A);
        for (int i = 0; i < footerLines.size(); i++) {
            FormattedCharSequence line = footerLines.get(i);
            graphics.text(font, line, left + (W - font.width(line)) / 2, footerY + i * 10, 0xFF8A6A1E, false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the reply is open.
        return false;
    }
}
