package com.solvozo.christmashearthlight.network;

import com.solvozo.christmashearthlight.weather.SnowState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> client: mirror the server's snow state ({@link SnowState}). Carries one flag: whether snow
 * replaces rain.
 */
public record SnowStatePacket(boolean snowInsteadOfRain) {

    public static void encode(SnowStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.snowInsteadOfRain);
    }

    public static SnowStatePacket decode(FriendlyByteBuf buf) {
        return new SnowStatePacket(buf.readBoolean());
    }

    public static void handle(SnowStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The flag is applied inside the queued work, not on the thread that received the packet.
        ctx.get().enqueueWork(() -> SnowState.set(msg.snowInsteadOfRain));
    }
}
