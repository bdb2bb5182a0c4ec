// Stand-in for the game's spawn reasons (the game is not served here).
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, STRUCTURE, BREEDING, EVENT, CONVERSION, SPAWN_ITEM_USE, COMMAND, LOAD
}
