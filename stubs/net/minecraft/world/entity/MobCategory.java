// Stand-in for the game's mob categories (the game is not served here).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
