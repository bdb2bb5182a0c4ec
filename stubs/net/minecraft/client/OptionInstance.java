// Stand-in for the game's option value (the game is not served here): one setting; nothing here reads it back.
package net.minecraft.client;

public class OptionInstance<T> {
    public void set(T value) {
    }
}
