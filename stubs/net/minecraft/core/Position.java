// Stand-in for the game's position interface (the game is not served here).
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
