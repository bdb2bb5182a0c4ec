// Stand-in for the game's structure (the game is not served here): a named kind of generated structure.
package net.minecraft.world.level.levelgen.structure;

public record Structure(String name) {
}
