// Stand-in for the game's formatted text (the game is not served here): plain text to be wrapped.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }
}
