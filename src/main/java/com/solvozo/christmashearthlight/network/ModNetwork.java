package com.solvozo.christmashearthlight.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * The mod's packet channel on Fabric's data-typed payload API. Each packet keeps its plain
 * {@code encode}/{@code decode}/{@code handle} methods; {@link #register} builds one
 * {@link CustomPacketPayload} type per packet and registers it for one direction.
 *
 * <p>{@link #TYPES} resolves the right payload type for a message on the sending side. Server-bound
 * packets get a receiver through {@link ServerPlayNetworking}; client-bound ones are collected in
 * {@link #clientBound()} so the client side can bind its receivers.
 */
public final class ModNetwork {

    /** Wraps a packet message in a payload so it can ride the data-typed channel. */
    public record Payload<M>(CustomPacketPayload.Type<Payload<?>> type, M message) implements CustomPacketPayload {}

    // message class -> its registered payload type
    private static final Map<Class<?>, CustomPacketPayload.Type<Payload<?>>> TYPES = new HashMap<>();

    /**
     * Sends a server-bound payload from client-side code. Set by the client; unset on a dedicated server.
     */
    public static Consumer<CustomPacketPayload> clientSender;

    /** A registered client-bound packet plus its handler, kept so the client receivers can be wired after registration. */
    public record ClientBound<M>(CustomPacketPayload.Type<Payload<?>> type, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        /** Runs the handler for an incoming payload with the given context. */
        public void handle(Payload<?> payload, NetworkEvent.Context ctx) {
            // The cast holds because each payload type's codec only builds payloads carrying that
            // packet's own message class.
            handler.accept((M) payload.message(), () -> ctx);
        }
    }

    /**
     * Filled in registration order. It is empty until register() has run, so client receivers must
     * be bound after it.
     */
    private static final List<ClientBound<?>> TO_CLIENT = new ArrayList<>();

    /**
     * Guards against registering the same payload types a second time.
     */
    private static boolean registered;

    private ModNetwork() {
    }

    /** Registers every packet channel. Idempotent. */
    public static void register() {
        if (registered) {
            return;
        }
        // Set before any channel is registered, so the guard holds even if registration partway
        // through throws.
        registered = true;

        // Each name becomes a path under the christmas_hearthlight namespace. It must be unique
        // across both directions, and both sides must register it under the same name and
        // direction.
        toClient("open_write", OpenWriteScreenPacket.class, OpenWriteScreenPacket::encode, OpenWriteScreenPacket::decode, OpenWriteScreenPacket::handle);
        toServer("seal_letter", SealLetterPacket.class, SealLetterPacket::encode, SealLetterPacket::decode, SealLetterPacket::handle);
        toClient("open_letter", OpenLetterPacket.class, OpenLetterPacket::encode, OpenLetterPacket::decode, OpenLetterPacket::handle);
        toClient("open_mailbox", MailPackets.OpenMailbox.class, MailPackets.OpenMailbox::encode, MailPackets.OpenMailbox::decode, MailPackets.OpenMailbox::handle);
        toServer("mailbox_choice", MailPackets.MailboxChoice.class, MailPackets.MailboxChoice::encode, MailPackets.MailboxChoice::decode, MailPackets.MailboxChoice::handle);
        toClient("inbox", MailPackets.Inbox.class, MailPackets.Inbox::encode, MailPackets.Inbox::decode, MailPackets.Inbox::handle);
        toServer("inbox_request", MailPackets.InboxRequest.class, MailPackets.InboxRequest::encode, MailPackets.InboxRequest::decode, MailPackets.InboxRequest::handle);
        toClient("directory", MailPackets.Directory.class, MailPackets.Directory::encode, MailPackets.Directory::decode, MailPackets.Directory::handle);
        toServer("send_mail", MailPackets.SendMail.class, MailPackets.SendMail::encode, MailPackets.SendMail::decode, MailPackets.SendMail::handle);
        toClient("open_santa_reply", MailPackets.OpenSantaReply.class, MailPackets.OpenSantaReply::encode, MailPackets.OpenSantaReply::decode, MailPackets.OpenSantaReply::handle);
        toClient("feedback", MailPackets.Feedback.class, MailPackets.Feedback::encode, MailPackets.Feedback::decode, MailPackets.Feedback::handle);
        toClient("unread_mail", MailPackets.UnreadMail.class, MailPackets.UnreadMail::encode, MailPackets.UnreadMail::decode, MailPackets.UnreadMail::handle);
        toClient("snow_state", SnowStatePacket.class, SnowStatePacket::encode, SnowStatePacket::decode, SnowStatePacket::handle);
    }

    private static <M> CustomPacketPayload.Type<Payload<?>> type(String name, Class<M> cls) {
        // The name must be a valid identifier path, or building the identifier fails.
        CustomPacketPayload.Type<Payload<?>> type = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("christmas_hearthlight", name));
        // Keyed by the exact message class, because wrap() looks up getClass() and never walks
        // superclasses.
        TYPES.put(cls, type);
        return type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <M> StreamCodec<FriendlyByteBuf, Payload<?>> codec(CustomPacketPayload.Type<Payload<?>> type, BiConsumer<M, FriendlyByteBuf> encode, Function<FriendlyByteBuf, M> decode) {
        // The raw cast widens the codec for Payload<M> to the shared Payload<?> type under which
        // every packet is registered.
        return (StreamCodec) StreamCodec.<FriendlyByteBuf, Payload<M>>of(
                (buf, payload) -> encode.accept((M) payload.message(), buf),
                buf -> new Payload<M>(type, decode.apply(buf)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <M> void toClient(String name, Class<M> cls, BiConsumer<M, FriendlyByteBuf> enc,
                                     Function<FriendlyByteBuf, M> dec, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        CustomPacketPayload.Type<Payload<?>> type = type(name, cls);
        // Raw casts because the registry wants the type and codec to agree on one concrete payload
        // type.
        PayloadTypeRegistry.clientboundPlay().register((CustomPacketPayload.Type) type, codec(type, enc, dec));
        TO_CLIENT.add(new ClientBound<>(type, handler));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <M> void toServer(String name, Class<M> cls, BiConsumer<M, FriendlyByteBuf> enc,
                                     Function<FriendlyByteBuf, M> dec, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        CustomPacketPayload.Type<Payload<?>> type = type(name, cls);
        PayloadTypeRegistry.serverboundPlay().register((CustomPacketPayload.Type) type, codec(type, enc, dec));
        ServerPlayNetworking.registerGlobalReceiver((CustomPacketPayload.Type) type, (payload, ctx) -> {
            // Converts Fabric's context into NetworkEvent.Context, so server-bound and
            // client-bound handlers keep one signature.
            NetworkEvent.Context context = new NetworkEvent.Context(ctx.server(), ctx.player());
            handler.accept((M) ((Payload) payload).message(), () -> context);
        });
    }

    /** All registered client-bound packets, for the client-side receiver binding. */
    public static List<ClientBound<?>> clientBound() {
        // A read-only view of the live list, not a copy.
        return Collections.unmodifiableList(TO_CLIENT);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Payload<?> wrap(Object message) {
        // A message whose class was never registered throws here, before anything is sent.
        CustomPacketPayload.Type<Payload<?>> type = TYPES.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName());
        }
        return new Payload(type, message);
    }

    /** Sends a client-bound packet to one player. No-op if the player can't receive the packet. */
    public static void sendToPlayer(ServerPlayer player, Object message) {
        CustomPacketPayload payload = wrap(message);
        // Silently skips players with no connection and clients that cannot receive this payload
        // type.
        if (player.connection != null && ServerPlayNetworking.canSend(player, payload.type())) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Sends a server-bound packet from the client. No-op if no client sender is set.
     */
    public static void sendToServer(Object message) {
        // Without a sender, for example on a dedicated server, the message is dropped without
        // error.
        if (clientSender != null) {
            clientSender.accept(wrap(message));
        }
    }
}
