// Stand-in for the game's formatted character sequence (the game is not served here): one wrapped line of plain text.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    String text();
}
