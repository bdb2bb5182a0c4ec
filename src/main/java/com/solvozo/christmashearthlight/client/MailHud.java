package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.config.ClientConfig;
import com.solvozo.christmashearthlight.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

/** Unread-mail indicator: an envelope with the unread count, in the corner the client config names. */
public final class MailHud implements HudElement {
    public static final MailHud INSTANCE = new MailHud();

    /** How long the count stays highlighted after it rises, in milliseconds. */
    private static final long RISE_MS = 5000L;
    private static final int MARGIN = 4;
    private static final int ICON = 16;
    private static final int COUNT_COLOR = 0xFFFFFFFF;
    private static final int RISEN_COLOR = 0xFFFFD24A;

    private MailHud() {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int count = ClientHooks.unread();
        // Nothing at all is drawn while the option is off or no letter is waiting.
        if (!ClientConfig.MAIL_HUD.get() || count <= 0) {
            return;
        }
        ClientConfig.Corner corner = ClientConfig.MAIL_HUD_CORNER.get();
        boolean left = corner == ClientConfig.Corner.TOP_LEFT || corner == ClientConfig.Corner.BOTTOM_LEFT;
        boolean top = corner == ClientConfig.Corner.TOP_LEFT || corner == ClientConfig.Corner.TOP_RIGHT;
        int x = left ? MARGIN : graphics.guiWidth() - MARGIN - ICON;
        int y = top ? MARGIN : graphics.guiHeight() - MARGIN - ICON;
        graphics.item(new ItemStack(ModItems.CHRISTMAS_ENVELOPE.get()), x, y);

        // The count sits on the icon's lower right, as an item stack's count does. unreadChangedAt
        // is 0 until the first rise, which is always long past.
        boolean risen = System.currentTimeMillis() - ClientHooks.unreadChangedAt() < RISE_MS;
        Font font = Minecraft.getInstance().font;
        String text = Integer.toString(count);
        graphics.text(font, text, x + ICON + 1 - font.width(text), y + 9, risen ? RISEN_COLOR : COUNT_COLOR, true);
    }
}
