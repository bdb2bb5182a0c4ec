// Stand-in for Fabric API's server networking (Fabric is not served here): payloads go through their codecs to the receivers in this process.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * The player is ignored in this stub, which answers true whenever a clientbound codec is
     * registered, unlike Fabric, which asks whether that player's client accepts the channel.
     */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return PayloadTypeRegistry.clientboundPlay().codec(type) != null;
    }

    /** Encodes the payload with its clientbound codec and sends the decoded copy on the player's connection. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(new ClientboundCustomPayloadPacket(
                roundTrip(PayloadTypeRegistry.clientboundPlay().codec(payload.type()), payload, player.level().getServer())));
    }

    /** Hands a payload from a client to the receiver registered for its type, as the server's network thread does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload decoded = roundTrip(PayloadTypeRegistry.serverboundPlay().codec(payload.type()), payload,
                player.level().getServer());
        PlayPayloadHandler handler = RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(decoded, new Context(player.level().getServer(), player));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload roundTrip(StreamCodec codec, CustomPacketPayload payload, MinecraftServer server) {
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.type() + " is not registered");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        codec.encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.type() + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    /**
     * This stub's context carries only the server and the player, while Fabric's context also
     * offers a response sender.
     */
    public record Context(MinecraftServer server, ServerPlayer player) {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
