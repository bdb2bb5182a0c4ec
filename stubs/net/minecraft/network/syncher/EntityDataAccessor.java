// Stand-in for the game's synced-data key (the game is not served here).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
