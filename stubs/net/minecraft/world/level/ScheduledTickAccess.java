// Stand-in for the game's scheduled-tick access (the game is not served here).
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
