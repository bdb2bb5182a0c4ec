// Stand-in for the game's basic stream codecs (the game is not served here).
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /** A length-prefixed byte array. */
    public static final StreamCodec<FriendlyByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of(
            (buf, bytes) -> {
                buf.writeVarInt(bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> {
                byte[] bytes = new byte[buf.readVarInt()];
                buf.readBytes(bytes);
                return bytes;
            });

    private ByteBufCodecs() {
    }
}
