// Stand-in for the game's spawn group data (the game is not served here).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
