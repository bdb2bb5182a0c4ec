// Stand-in for the game's client-prediction flag (the game is not served here).
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
