// Stand-in for the game's multi-line text box (the game is not served here): holds its text, tells its listener of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Component placeholder;
    private String value = "";
    private Consumer<String> valueListener = value -> { };

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        valueListener.accept(value);
    }

    public void setValueListener(Consumer<String> valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only backspace edits here, always at the end of the text; Minecraft's box keeps a cursor
        // and also handles other editing keys.
        if (!visible || !isFocused() || event.key() != KeyEvent.BACKSPACE || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (value.isEmpty()) {
            graphics.text(font, placeholder, x + 4, y + 4, 0xFF808080, false);
            return;
        }
        int lineY = y + 4;
        for (FormattedCharSequence line : font.split(FormattedText.of(value), width - 8)) {
            graphics.text(font, line, x + 4, lineY, 0xFFE0E0E0, false);
            lineY += font.lineHeight;
        }
    }
}
