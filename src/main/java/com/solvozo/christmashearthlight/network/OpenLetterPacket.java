/*
 * Carries one letter from server to client: ModNetwork registers it as the client-bound
 * "open_letter" payload using encode and decode below, and handle queues opening the read screen
 * as deferred work that runs the hook only on the client distribution.
 */
package com.solvozo.christmashearthlight.network;

import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.platform.Dist;
import com.solvozo.christmashearthlight.platform.DistExecutor;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;

/** Server -> client: a letter to show on the read screen (author, to-Santa flag, activity id, body). */
public record OpenLetterPacket(String authorName, boolean toSanta, String activityId, String body) {
    private static final int MAX_NAME = 64;
    private static final int MAX_ID_LENGTH = 32;

    /**
     * Writes the fields in record order, so decode must read them in exactly this order and with
     * the same length limits, or every later field is misread.
     */
    public static void encode(OpenLetterPacket msg, FriendlyByteBuf buf) {
        buf.writeUtf(msg.authorName, MAX_NAME);
        buf.writeBoolean(msg.toSanta);
        buf.writeUtf(msg.activityId, MAX_ID_LENGTH);
        buf.writeUtf(msg.body, SealLetterPacket.MAX_BODY_BYTES);
    }

    public static OpenLetterPacket decode(FriendlyByteBuf buf) {
        return new OpenLetterPacket(buf.readUtf(MAX_NAME), buf.readBoolean(), buf.readUtf(MAX_ID_LENGTH), buf.readUtf(SealLetterPacket.MAX_BODY_BYTES));
    }

    public static void handle(OpenLetterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openReadScreen(msg)));
        context.setPacketHandled(true);
    }
}
