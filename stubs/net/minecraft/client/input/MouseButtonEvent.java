// Stand-in for the game's mouse click event (the game is not served here): where on the GUI and which button (0 is left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
