// Stand-in for the game's checkbox (the game is not served here): a box and label; a click toggles it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private static final int BOX = 17;
    private boolean selected;

    Checkbox(int x, int y, int width, Component message, boolean selected) {
        super(x, y, width, BOX, message);
        this.selected = selected;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    /**
     * A click only flips the flag here; the game's checkbox also takes an onValueChange callback,
     * which this stub lacks.
     */
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        selected = !selected;
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, BOX + 4 + font.width(message), message, selected);
        }
    }
}
