// Stand-in for the game's extra codecs (the game is not served here).
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

public final class ExtraCodecs {
    /** Passes JSON through as it is; from other formats it is not built. */
    public static final Codec<JsonElement> JSON = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(JsonElement input, DynamicOps<T> ops, T prefix) {
            return ops == JsonOps.INSTANCE ? DataResult.success((T) input) : DataResult.error(() -> "JSON only");
        }

        @Override
        public <T> DataResult<Pair<JsonElement, T>> decode(DynamicOps<T> ops, T input) {
            return input instanceof JsonElement json ? DataResult.success(Pair.of(json, ops.empty()))
                    : DataResult.error(() -> "Not JSON: " + input);
        }
    };

    private ExtraCodecs() {
    }
}
