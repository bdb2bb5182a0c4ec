// Stand-in for the game's hover events on text (the game is not served here).
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
