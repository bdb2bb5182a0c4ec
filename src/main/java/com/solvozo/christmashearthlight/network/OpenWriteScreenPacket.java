/*
 * Tells a client to open the letter-writing screen for a hand and a maximum length; the hand
 * travels as an enum ordinal, the limit as a VarInt, and handle defers opening the screen to
 * queued client-side work.
 */
package com.solvozo.christmashearthlight.network;

import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.platform.Dist;
import com.solvozo.christmashearthlight.platform.DistExecutor;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;

/**
 * Server -> the sender's client: open the writing screen for the given hand and maximum length.
 */
public record OpenWriteScreenPacket(InteractionHand hand, int maxLength) {
    public static void encode(OpenWriteScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeEnum(msg.hand);
        buf.writeVarInt(msg.maxLength);
    }

    public static OpenWriteScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenWriteScreenPacket(buf.readEnum(InteractionHand.class), buf.readVarInt());
    }

    public static void handle(OpenWriteScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The screen opens later, when the queued task runs, but the packet is marked handled
        // straight after queuing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.openWriteScreen(msg.hand, msg.maxLength)));
        context.setPacketHandled(true);
    }
}
