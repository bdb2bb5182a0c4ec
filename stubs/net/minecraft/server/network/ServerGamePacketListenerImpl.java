// Stand-in for the game's server-side connection (the game is not served here): keeps what is sent and hands it to an attached in-process client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();
    private Consumer<Packet<?>> client;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        if (client != null) {
            client.accept(packet);
        }
    }

    /** Every packet sent on this connection, oldest first. */
    public List<Packet<?>> sentPackets() {
        return sent;
    }

    /** Binds the in-process client that plays as this player; its packets go there as well. */
    public void attachClient(Consumer<Packet<?>> client) {
        this.client = client;
    }
}
