/*
 * Adds a toggle for the client's Christmas flowers option to the pause menu. Each press flips and
 * saves the option value, relabels the button, and reloads resource packs so the change is
 * applied.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.config.ClientConfig;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Pause-menu button that toggles the Christmas flowers option and reloads the resource packs. */
public final class FlowersButton {

    /**
     * Button width in pixels; the button sits at (4, 4) and is 20 pixels high.
     */
    private static final int WIDTH = 150;

    private FlowersButton() {}

    static boolean wanted(Screen screen) {
        // A pause screen that hides its menu gets no button.
        return screen instanceof PauseScreen pause && pause.showsPauseMenu();
    }

    static Button create() {
        return Button.builder(label(), b -> {
            // The new value is read from the config each press, so the label and the reload always
            // follow the stored setting.
            boolean on = !ClientConfig.CHRISTMAS_FLOWERS.get();
            ClientConfig.CHRISTMAS_FLOWERS.set(on);
            b.setMessage(label());
            // A full resource reload is started on every press.
            Minecraft.getInstance().reloadResourcePacks();
        }).bounds(4, 4, WIDTH, 20)
                .tooltip(Tooltip.create(Component.translatable("gui.christmas_hearthlight.pause_flowers.tooltip")))
                .build();
    }

    private static Component label() {
        // The label is built from the current config value, so calling it after set() shows the
        // new on/off state.
        return Component.translatable("gui.christmas_hearthlight.pause_flowers",
                CommonComponents.optionStatus(ClientConfig.CHRISTMAS_FLOWERS.get()));
    }

    /** Adds the button to the pause menu once it has been initialised. */
    static void register() {
        // AFTER_INIT fires for screens of every kind; wanted() limits the button to the pause
        // menu.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (wanted(screen))
                Screens.getWidgets(screen).add(create());
        });
    }
}
