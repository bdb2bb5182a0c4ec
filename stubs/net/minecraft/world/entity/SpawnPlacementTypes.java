// Stand-in for the game's spawn placement kinds (the game is not served here).
package net.minecraft.world.entity;

public enum SpawnPlacementTypes {
    ON_GROUND
}
