package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ModItems;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Hands the mailbox item its own inventory icon.
 */
public final class MailboxIcon {
    /** The icon model registered through {@link #register()}. */
    public static final class_2960 ICON =
            new class_2960("christmas_hearthlight", "item/christmas_mailbox_icon");

    private MailboxIcon() {}

    /** Include the icon model so it is baked alongside every other model. */
    public static void register() {
        // Without this, ICON would be baked only if some other model pulled it in, and forGui
        // would always fall back to the given model.
        ModelLoadingPlugin.register(ctx -> ctx.addModels(ICON));
    }

    /**
     * Returns the icon model for the mailbox item, or {@code model} for anything else.
     *
     * <p>If the icon is absent or resolves to the missing model, the given model is used instead.
     */
    public static class_1087 forGui(class_1799 stack, class_1087 model) {
        // Any other stack returns the given model untouched, so this is a cheap check on every GUI
        // render.
        if (!stack.method_31574(ModItems.CHRISTMAS_MAILBOX_ITEM.get())) return model;
        class_310 mc = class_310.method_1551();
        class_1087 icon = mc.method_1554().getModel(ICON);
        // This checks identity against method_1554().method_4744(). A null or that exact instance
        // falls back to the given model.
        if (icon == null || icon == mc.method_1554().method_4744()) return model;
        return icon;
    }
}
