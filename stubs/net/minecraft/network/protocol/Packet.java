// Stand-in for the game's packet (the game is not served here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
