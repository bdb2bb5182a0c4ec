// Stand-in for the game's serialized-name interface (the game is not served here).
package net.minecraft.util;

public interface StringRepresentable {
}
