// Stand-in for the game's client packet listener (the game is not served here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
