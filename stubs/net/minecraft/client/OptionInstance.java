// Stand-in for the game's option value (the game is not served here): one setting's current value.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }
}
