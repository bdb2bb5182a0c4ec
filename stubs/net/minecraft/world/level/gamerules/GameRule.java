// Stand-in for the game's typed game rule (the game is not served here).
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
