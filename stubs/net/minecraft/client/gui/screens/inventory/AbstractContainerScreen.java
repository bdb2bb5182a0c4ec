// Stand-in for the game's container screen (the game is not served here): the panel position, labels, slot items, and slot clicks sent to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth;
    protected int imageHeight;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void tick() {
        containerTick();
    }

    protected void containerTick() {
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), slot.x, slot.y);
        }
        extractLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
        graphics.item(menu.getCarried(), mouseX - 8, mouseY - 8);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        for (Slot slot : menu.slots) {
            double x = event.x() - leftPos - slot.x;
            double y = event.y() - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                // Every slot click is sent as PICKUP with the pressed button here; Minecraft's
                // screen also sends shift-clicks as QUICK_MOVE and handles drag-splitting and
                // number-key swaps.
                slotClicked(slot, slot.index, event.button(), ClickType.PICKUP);
                return true;
            }
        }
        return false;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        menu.clicked(slotId, button, type, minecraft.player);
        minecraft.getConnection().sendContainerClick(menu.containerId, slotId, button, type);
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }

    @Override
    public void removed() {
        if (minecraft.player != null) {
            menu.removed(minecraft.player);
        }
    }
}
