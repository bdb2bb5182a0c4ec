package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Three-choice screen: check the mailbox, send a letter, or join or leave Secret Santa. This
 * screen only sends the chosen option, with the mailbox position, to the server.
 */
public class MailboxScreen extends Screen {
    private static final String P = "gui.christmas_hearthlight.";
    /**
     * Panel size; the buttons are 150 wide, so left + 20 centres them: (190 - 150) / 2. The three
     * 22-high buttons start at 38, 30 apart, so the last ends at 120 and 26 are left below it.
     */
    private static final int W = 190;
    private static final int H = 146;

    private final BlockPos pos;
    private int left;
    private int top;

    public MailboxScreen(BlockPos pos) {
        super(Component.translatable("block.christmas_hearthlight.christmas_mailbox"));
        this.pos = pos;
    }

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;
        // No button closes this screen. Each one only sends the choice and the mailbox position.
        // The answer comes back from the server as a screen or a feedback line.
        addRenderableWidget(Button.builder(Component.translatable(P + "check_mailbox"),
                b -> ModNetwork.sendToServer(new MailPackets.MailboxChoice(
                        pos, MailPackets.Choice.CHECK))).bounds(left + 20, top + 38, 150, 22).build());
        addRenderableWidget(Button.builder(Component.translatable(P + "send_letter"),
                b -> ModNetwork.sendToServer(new MailPackets.MailboxChoice(
                        pos, MailPackets.Choice.SEND))).bounds(left + 20, top + 68, 150, 22).build());
        // The server joins or leaves the round while signup is open, and shows the drawn target
        // afterwards.
        addRenderableWidget(Button.builder(Component.translatable(P + "secret_santa"),
                b -> ModNetwork.sendToServer(new MailPackets.MailboxChoice(
                        pos, MailPackets.Choice.SECRET_SANTA))).bounds(left + 20, top + 98, 150, 22).build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Smaller than the 220x232 texture, so the nine-slice panel is drawn instead of one blit.
        Panels.parchment(graphics, left, top, W, H);
        graphics.text(font, title, left + (W - font.width(title)) / 2,
                top + 15, 0xFF000000 | Panels.INK, false);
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
