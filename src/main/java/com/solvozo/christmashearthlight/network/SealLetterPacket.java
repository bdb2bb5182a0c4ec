/*
 * Sends a written letter from client to server: encode and decode carry the hand, Santa flag,
 * activity id and body in one fixed order, and handle passes the rebuilt packet to
 * LetterService.seal.
 */
package com.solvozo.christmashearthlight.network;

import com.solvozo.christmashearthlight.letter.LetterService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

/**
 * Client -> server: "seal the letter I just wrote."
 */
public record SealLetterPacket(
        InteractionHand hand,
        boolean toSanta,
        String activityId,
        String body
) {

    /** Maximum length of the letter body, enforced on the wire. */
    public static final int MAX_BODY_BYTES = 8192;
    /**
     * Shared by encode and decode so both sides enforce the same cap on activityId.
     */
    private static final int MAX_ID_LENGTH = 32;

    public static void encode(SealLetterPacket msg, FriendlyByteBuf buf) {
        buf.writeEnum(msg.hand);
        buf.writeBoolean(msg.toSanta);
        buf.writeUtf(msg.activityId, MAX_ID_LENGTH);
        buf.writeUtf(msg.body, MAX_BODY_BYTES);
    }

    public static SealLetterPacket decode(FriendlyByteBuf buf) {
        // Fields are read in the order encode writes them; reordering either side shifts every
        // later field.
        return new SealLetterPacket(
                buf.readEnum(InteractionHand.class),
                buf.readBoolean(),
                buf.readUtf(MAX_ID_LENGTH),
                buf.readUtf(MAX_BODY_BYTES));
    }

    /** Server-side handler; does nothing without a sending player. */
    public static void handle(SealLetterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Sealing runs on the server's main thread, and getSender is null when no player sent the
        // packet.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) LetterService.seal(player, msg);
        });
        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }
}
