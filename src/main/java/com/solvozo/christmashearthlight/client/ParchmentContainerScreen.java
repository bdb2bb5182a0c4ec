/*
 * Base for container screens drawn on parchment: the background blits a fixed 176×166 parchment
 * image at the screen's position and paints a Panels slot frame under every slot of the menu, and
 * labels are drawn in ink colours without shadow. Subclasses choose only the width and can place
 * captions under slots.
 */
package com.solvozo.christmashearthlight.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** {@link AbstractContainerScreen} drawn on a parchment panel with inked slots and labels. */
public abstract class ParchmentContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected ParchmentContainerScreen(T menu, Inventory inventory, Component title) {
        this(menu, inventory, title, 176);
    }

    protected ParchmentContainerScreen(T menu, Inventory inventory, Component title, int width) {
        super(menu, inventory, title, width, 166);
        // With the image height fixed at 166, the inventory label sits at y 72.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, Panels.CONTAINER, leftPos, topPos, 0, 0, 176, 166, 256, 256);

        for (Slot slot : menu.slots) {
            Panels.slot(graphics, leftPos + slot.x, topPos + slot.y);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // These colours are Panels.INK and INK_SOFT with a full alpha byte added.
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF4A3426, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF7A5C44, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Inky caption centered under a slot. */
    protected void caption(GuiGraphicsExtractor graphics, Component text, int slotX, int slotY) {
        // slotX + 8 is the middle of the 16-pixel slot, e.g. text 30 wide at slotX 50 starts at x
        // 43; the caption begins 4 pixels below the slot.
        graphics.text(font, text, slotX + 8 - font.width(text) / 2, slotY + 20, 0xFF7A5C44, false);
    }
}
