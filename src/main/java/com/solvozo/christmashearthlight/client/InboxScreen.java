/*
 * Shows a mailbox's letters as a six-row scrolling list inside a centred panel, with Read, Collect
 * and Back buttons along its bottom. Clicking a row stores that letter's id as the selection,
 * which enables Read and Collect. Those buttons send an InboxRequest carrying the block position,
 * the id and the action. The server answers through update with a new list and through
 * showFeedback with a status line, and both are drawn on the next extractBackground pass. Each new
 * list re-checks the selection and the scroll offset against its contents.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Inbox of a mailbox: a scrollable list of the letters waiting there. A selected letter can be
 * read or collected; both requests go to the server, and a fresh list arrives through
 * {@link ClientHooks#showInbox}.
 */
public class InboxScreen extends Screen implements ClientHooks.FeedbackTarget {
    /**
     * Prefix for translation keys, so P + "read" becomes "gui.christmas_hearthlight.read".
     */
    private static final String P = "gui.christmas_hearthlight.";
    private static final int W = 260;
    private static final int H = 206;

    /**
     * Six rows of 20 px start 34 px below the panel top and end at 34 + 6×20 = 154, just above the
     * page hint drawn at 156.
     */
    private static final int ROW_H = 20;
    private static final int LIST_X = 16;
    private static final int LIST_Y = 34;
    private static final int VISIBLE = 6;

    private final BlockPos pos;
    /**
     * Index 0 is the top row when scroll is 0.
     */
    private List<MailPackets.InboxLine> lines;
    private int left;
    private int top;
    /**
     * Index of the first visible line, kept within 0..max(0, size - 6).
     */
    private int scroll;
    /**
     * The selection is held by letter id rather than row index, so it survives a refresh for as
     * long as that id is still listed.
     */
    private UUID selected;
    private Component feedback;
    private boolean feedbackOk;

    private Button readButton;
    private Button collectButton;

    public InboxScreen(BlockPos pos, List<MailPackets.InboxLine> lines) {
        super(Component.translatable(P + "inbox_title"));
        this.pos = pos;
        // Copied into a new ArrayList, so the screen's list is separate from the caller's.
        this.lines = new ArrayList<>(lines);
    }

    public BlockPos pos() {
        return pos;
    }

    /** Fresh inbox contents from the server. Drops a now-stale selection. */
    public void update(List<MailPackets.InboxLine> newLines) {
        this.lines = new ArrayList<>(newLines);
        // If the selected letter was collected and is missing from newLines, the selection is
        // cleared and refreshButtons disables both actions.
        if (selected != null && lines.stream().noneMatch(l -> l.id().equals(selected))) {
            selected = null;
        }
        // With scroll 4, a list that shrinks from 9 to 7 lines gives max(0, 1) = 1, so scroll
        // becomes 1. With 5 lines or fewer, scroll becomes 0.
        scroll = Mth.clamp(scroll, 0, Math.max(0, lines.size() - VISIBLE));
        refreshButtons();
    }

    @Override
    protected void init() {
        // Recomputed on every init, for example after a window resize, so the panel stays centred.
        left = (width - W) / 2;
        top = (height - H) / 2;
        // The button row sits 32 px above the panel's bottom edge.
        int by = top + H - 32;

        readButton = addRenderableWidget(Button.builder(Component.translatable(P + "read"),
                b -> act(MailPackets.InboxAction.READ)).bounds(left + 16, by, 70, 20).build());
        collectButton = addRenderableWidget(Button.builder(Component.translatable(P + "collect"),
                b -> act(MailPackets.InboxAction.COLLECT)).bounds(left + 95, by, 70, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(P + "back"),
                b -> minecraft.gui.setScreen(new MailboxScreen(pos))).bounds(left + 174, by, 70, 20).build());
        refreshButtons();
    }

    private void refreshButtons() {
        // Guards against update arriving before init has created the buttons.
        if (readButton != null) {
            readButton.active = selected != null;
            collectButton.active = selected != null;
        }
    }

    private void act(MailPackets.InboxAction action) {
        // Does nothing without a selection, so no request is sent with a null id.
        if (selected != null) {
            ModNetwork.sendToServer(new MailPackets.InboxRequest(pos, selected, action));
        }
    }

    @Override
    public void showFeedback(Component line, boolean ok) {
        this.feedback = line;
        this.feedbackOk = ok;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        // The clickable row width is 260 - 2×16 = 228, the same span the hover test in
        // extractBackground uses.
        int listW = W - LIST_X * 2;
        for (int i = 0; i < VISIBLE; i++) {
            int index = scroll + i;
            // Stops early when fewer than six lines remain below scroll.
            if (index >= lines.size()) {
                break;
            }
            int rowY = top + LIST_Y + i * ROW_H;
            if (mouseX >= left + LIST_X && mouseX < left + LIST_X + listW
                    && mouseY >= rowY && mouseY < rowY + ROW_H) {
                // A row click consumes the event. Clicks outside the rows fall through to super,
                // so the buttons still receive them.
                selected = lines.get(index).id();
                refreshButtons();
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double delta) {
        // Each wheel event moves exactly one row, whatever its magnitude; a positive delta scrolls
        // up. With 10 lines and scroll 4, a delta of -1 gives 5, clamped to 4.
        scroll = Mth.clamp(scroll - (int) Math.signum(delta), 0, Math.max(0, lines.size() - VISIBLE));
        return true;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(gfx, mouseX, mouseY, partialTick);
        Panels.parchment(gfx, left, top, W, H);
        gfx.text(font, title, left + (W - font.width(title)) / 2, top + 15, 0xFF4A3426, false);

        // Centred message shown when the inbox has no letters.
        if (lines.isEmpty()) {
            Component empty = Component.translatable(P + "inbox_empty");
            gfx.text(font, empty, left + (W - font.width(empty)) / 2, top + 90, 0xFF7A5C44, false);
        }

        for (int i = 0; i < VISIBLE; i++) {
            int index = scroll + i;
            if (index >= lines.size()) {
                break;
            }
            MailPackets.InboxLine line = lines.get(index);
            int x = left + LIST_X;
            int y = top + LIST_Y + i * ROW_H;
            boolean hover = mouseX >= x && mouseX < left + W - LIST_X && mouseY >= y && mouseY < y + ROW_H;
            // A selected row gets a translucent red fill, which takes precedence over the hover
            // shade. Each fill stops one pixel short of the next row.
            if (line.id().equals(selected)) {
                gfx.fill(x, y, left + W - LIST_X, y + ROW_H - 1, 0x55B22222);
            } else if (hover) {
                gfx.fill(x, y, left + W - LIST_X, y + ROW_H - 1, 0x22000000);
            }

            // Kinds 1 and 2 choose the envelope items; any other value falls back to the sealed
            // letter.
            Item env = switch (line.kind()) {
                case 1 -> ModItems.CHRISTMAS_ENVELOPE.get();
                case 2 -> ModItems.SANTA_ENVELOPE.get();
                default -> ModItems.SEALED_LETTER.get();
            };
            ItemStack icon = new ItemStack(env);
            gfx.item(icon, x + 2, y + 2);

            // Markers such as @secret_santa or @returned|Bob are shown as names, not as typed.
            Component from = line.fromSanta()
                    ? Component.translatable(P + "from_santa")
                    : Component.translatable(P + "from", SenderNames.display(line.senderName()));
            gfx.text(font, from, x + 22, y + 6, 0xFF4A3426, false);

            // Markers are laid out right to left: the gift label sits flush 4 px inside the list
            // edge, then a 6 px gap, then the unread marker.
            int trailingX = left + W - LIST_X - 4;
            if (line.hasGift()) {
                Component gift = Component.translatable(P + "has_gift");
                trailingX -= font.width(gift);
                gfx.text(font, gift, trailingX, y + 6, 0xFF8A6A1E, false);
                trailingX -= 6;
            }
            if (!line.read()) {
                Component dot = Component.translatable(P + "unread");
                gfx.text(font, dot, trailingX - font.width(dot), y + 6, 0xFFA02828, false);
            }
        }

        if (lines.size() > VISIBLE) {  // page hint
            // With 10 lines and scroll 4, this gives "5-10 / 10".
            String hint = (scroll + 1) + "-" + Math.min(lines.size(), scroll + VISIBLE) + " / " + lines.size();
            gfx.text(font, hint, left + W - LIST_X - font.width(hint), top + LIST_Y + VISIBLE * ROW_H + 2,
                    0xFF7A5C44, false);
        }

        if (feedback != null) {
            // The box is centred on the whole screen.
            int boxWidth = font.width(feedback) + 12;
            int fx = (this.width - boxWidth) / 2;
            // The feedback box sits 16 px above the panel's top edge.
            int fy = top - 16;
            gfx.fill(fx, fy, fx + boxWidth, fy + 13, 0xE0F2E8D0);
            // ORing with 0xFF000000 forces full alpha onto the Panels colour.
            gfx.text(font, feedback, fx + 6, fy + 3, 0xFF000000 | (feedbackOk ? Panels.GOOD : Panels.BAD), false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the inbox is open.
        return false;
    }
}
