package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.container.EnvelopeMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** An open envelope: its letter slot and gift slot, each captioned, above the player's inventory. */
public class EnvelopeScreen extends ParchmentContainerScreen<EnvelopeMenu> {
    public EnvelopeScreen(EnvelopeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        // Labels are placed relative to the panel, like the slots, so the menu's slot positions
        // are used as they are.
        caption(graphics, Component.translatable("gui.christmas_hearthlight.slot_letter"),
                EnvelopeMenu.LETTER_X, EnvelopeMenu.SLOT_Y);
        caption(graphics, Component.translatable("gui.christmas_hearthlight.slot_gift"),
                EnvelopeMenu.GIFT_X, EnvelopeMenu.SLOT_Y);
    }
}
