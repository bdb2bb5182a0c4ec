// Stand-in for the game's local difficulty (the game is not served here).
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base) {
    }
}
