// Stand-in for the game's font (the game is not served here): every character is 6 pixels wide; lines wrap at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /**
     * Every character counts as 6 pixels here; Minecraft's font gives glyphs their own widths, so
     * narrow letters such as i measure less than wide ones.
     */
    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        return split(text.getString(), maxWidth);
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        return split(text.getString(), maxWidth);
    }

    private List<FormattedCharSequence> split(String text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String rest : text.split("\n", -1)) {
            do {
                int cut = rest.length();
                if (cut > max) {
                    int space = rest.lastIndexOf(' ', max);
                    cut = space > 0 ? space : max;
                }
                String line = rest.substring(0, cut);
                lines.add(() -> line);
                rest = rest.substring(cut).startsWith(" ") ? rest.substring(cut + 1) : rest.substring(cut);
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
