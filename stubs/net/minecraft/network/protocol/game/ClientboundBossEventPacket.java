// Stand-in for the game's boss bar packet (the game is not served here): a boss bar shown to or taken from one player.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundBossEventPacket(UUID id, Component name, boolean add) implements Packet<ClientGamePacketListener> {
}
