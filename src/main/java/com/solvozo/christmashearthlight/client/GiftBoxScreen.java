package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.container.GiftBoxMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** An open gift box: its one captioned slot above the player's inventory. */
public class GiftBoxScreen extends ParchmentContainerScreen<GiftBoxMenu> {
    public GiftBoxScreen(GiftBoxMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        // Relative to the panel, like the slot itself.
        caption(graphics, Component.translatable("gui.christmas_hearthlight.slot_gift"),
                GiftBoxMenu.SLOT_X, GiftBoxMenu.SLOT_Y);
    }
}
