// Stand-in for the game's synced-data serializer (the game is not served here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
