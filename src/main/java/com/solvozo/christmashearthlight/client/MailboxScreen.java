package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Two-choice screen: check the mailbox, or send a letter. This screen only
 * sends the chosen option, with the mailbox position, to the server.
 */
public class MailboxScreen extends Screen {
    private static final String P = "gui.christmas_hearthlight.";
    /**
     * Panel size; the buttons are 150 wide, so left + 20 centres them: (190 - 150) / 2.
     */
    private static final int W = 190;
    private static final int H = 116;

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
        // Neither button closes this screen. Each one only sends the choice and the mailbox
        // position.
        addRenderableWidget(Button.builder(Component.translatable(P + "check_mailbox"),
                b -> ModNetwork.sendToServer(new MailPackets.MailboxChoice(
                        pos, MailPackets.Choice.CHECK))).bounds(left + 20, top + 38, 150, 22).build());
        addRenderableWidget(Button.builder(Component.translatable(P + "send_letter"),
                b -> ModNetwork.sendToServer(new MailPackets.MailboxChoice(
                        pos, MailPackets.Choice.SEND))).bounds(left + 20, top + 68, 150, 22).build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        // Smaller than the 220x232 texture, so the nine-slice panel is drawn instead of one blit.
        Panels.parchment(graphics, left, top, W, H);
        graphics.drawString(font, title, left + (W - font.width(title)) / 2,
                top + 15, Panels.INK, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
