// Stand-in for the game's UUID helpers (the game is not served here): UUIDs as four ints.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.UUID;
import java.util.stream.IntStream;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(UUID input, com.mojang.serialization.DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createIntList(IntStream.of(uuidToIntArray(input))));
        }

        @Override
        public <T> DataResult<com.mojang.datafixers.util.Pair<UUID, T>> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return ops.getIntStream(input).flatMap(s -> {
                int[] a = s.toArray();
                return a.length == 4 ? DataResult.success(com.mojang.datafixers.util.Pair.of(uuidFromIntArray(a), ops.empty()))
                        : DataResult.error(() -> "Invalid UUID, expected 4 ints: " + a.length);
            });
        }
    };

    private UUIDUtil() {
    }

    public static int[] uuidToIntArray(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
