// Stand-in for the game's in-game GUI (the game is not served here): the screen in front, the chat and overlay lines, and the HUD.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    /**
     * The GUI size is fixed at 427 by 240 here; in Minecraft the scaled GUI size follows the
     * window size and the GUI scale setting.
     */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    public final Hud hud = new Hud();
    private final List<Component> chat = new ArrayList<>();
    private Component overlayMessage;
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null && this.screen != screen) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }

    public List<Component> getChat() {
        return chat;
    }

    public Component overlayMessage() {
        return overlayMessage;
    }

    public void setOverlayMessage(Component message) {
        this.overlayMessage = message;
    }

    /** One frame: the HUD, then the open screen over it. */
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(WIDTH, HEIGHT);
        hud.extractRenderState(graphics, DeltaTracker.ONE);
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 1.0F);
        }
        return graphics;
    }

    public static class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void toggle() {
            hidden = !hidden;
        }

        public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
            if (!hidden) {
                HudElementRegistry.extractRenderState(graphics, deltaTracker);
            }
        }
    }
}
