package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.letter.LetterText;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.SealLetterPacket;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

/**
 * Writing a letter on paper. The recipient (a player, or Santa) and the Santa
 * activity live in the header; the text itself goes in one big scrolling area
 * below. Sealing sends the letter to the server.
 */
public class LetterWriteScreen extends Screen {
    /**
     * Shared by the read and reply screens and by Panels as its nine-slice source.
     */
    static final Identifier PARCHMENT =
            Identifier.fromNamespaceAndPath("christmas_hearthlight",
                    "textures/gui/letter_parchment.png");
    /**
     * Matches the texture size; Panels assumes the same 220x232 source.
     */
    static final int PANEL_W = 220;
    static final int PANEL_H = 232;
    /**
     * Same values as Panels.INK and Panels.INK_SOFT.
     */
    static final int INK = 0x4A3426;
    static final int INK_SOFT = 0x7A5C44;
    private static final String P = "gui.christmas_hearthlight.";

    private final InteractionHand hand;
    private final int maxLength;

    /**
     * The choices and draft live in fields, not widgets, so a resize that re-runs init() restores
     * them.
     */
    private boolean toSanta;
    private SantaActivity activity = SantaActivity.MINING;
    private String draft = "";

    private int left;
    private int top;
    private MultiLineEditBox body;
    private Button recipientButton;
    private Button activityButton;
    private Button sealButton;

    public LetterWriteScreen(InteractionHand hand, int maxLength) {
        super(Component.translatable(P + "write_title"));
        this.hand = hand;
        this.maxLength = maxLength;
    }

    @Override
    protected void init() {
        left = (width - PANEL_W) / 2;
        top = (height - PANEL_H) / 2;
        int x = left + 16;
        int w = PANEL_W - 32;

        // Labels start empty; refresh() at the end of init() fills them in once every button
        // exists.
        recipientButton = addRenderableWidget(Button.builder(Component.empty(), b -> {
            toSanta = !toSanta;
            refresh();
        }).bounds(x, top + 30, w, 20).build());

        activityButton = addRenderableWidget(Button.builder(Component.empty(), b -> {
            // The activity is kept while writing to a player and is still sent on sealing.
            activity = activity.next();
            refresh();
        }).bounds(x, top + 54, w, 20).build());

        body = new MultiLineEditBox(font, x, top + 80, w, 100,
                Component.translatable(P + "placeholder"),
                Component.translatable(P + "write_title"));
        // Restored before the listener is attached, so this call can't reach refresh() before
        // sealButton is assigned.
        body.setValue(draft);
        // Clamps the text to maxLength characters, counted as the server counts them.
        body.setValueListener(value -> {
            if (length(value) > maxLength) {
                // Dropping a character lowers the count by at most one, so characters come off the
                // end until it fits.
                String kept = value;
                while (length(kept) > maxLength) {
                    kept = kept.substring(0, kept.length() - 1);
                }
                body.setValue(kept);
                // The over-long value is never stored in draft.
                return;
            }
            draft = value;
            refresh();
        });
        addRenderableWidget(body);

        sealButton = addRenderableWidget(Button.builder(Component.translatable(P + "seal"),
                b -> seal()).bounds(x, top + PANEL_H - 32, 90, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(P + "cancel"),
                b -> onClose()).bounds(left + PANEL_W - 16 - 90, top + PANEL_H - 32, 90, 20).build());

        setInitialFocus(body);
        refresh();
    }

    private void refresh() {
        recipientButton.setMessage(Component.translatable(P + (toSanta ? "to_santa" : "to_player")));
        // Hidden for player letters, but its label is still kept current.
        activityButton.visible = toSanta;
        activityButton.setMessage(Component.translatable(P + "activity",
                Component.translatable(activity.translationKey())));
        // A letter to Santa may express only a wish; a letter to a player
        // needs some text left after the server's cleaning.
        sealButton.active = toSanta || !LetterText.sanitize(draft).isBlank();
    }

    /** The length the server checks against the limit: that of the cleaned text. */
    private static int length(String text) {
        return LetterText.length(LetterText.sanitize(text));
    }

    private void seal() {
        // Always carries an activity id, even for a letter to a player. The hand tells the server
        // which held paper is being written.
        ModNetwork.sendToServer(new SealLetterPacket(hand, toSanta, activity.id(), draft));
        onClose();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, PARCHMENT, left, top, 0, 0, PANEL_W, PANEL_H, 256, 256);
        graphics.text(font, title, left + (PANEL_W - font.width(title)) / 2,
                top + 15, 0xFF000000 | INK, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Drawn after the widgets so it sits above them. It turns red at the limit.
        int used = length(draft);
        String counter = used + " / " + maxLength;
        int color = 0xFF000000 | (used >= maxLength ? Panels.BAD : INK_SOFT);
        graphics.text(font, counter, left + PANEL_W - 16 - font.width(counter),
                top + PANEL_H - 46, color, false);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
