// Stand-in for the game's level accessor (the game is not served here).
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
    RandomSource getRandom();
}
