// Stand-in for the game's component patch (the game is not served here): what a stack changes against its item's defaults.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    /** {"minecraft:custom_data": {...}, "!minecraft:lore": {}}: set components by id, removed ones with a leading '!'. */
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : input.changes.entrySet()) {
                Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                Codec codec = e.getKey().codec();
                if (id == null || codec == null) {
                    continue;
                }
                if (e.getValue().isEmpty()) {
                    out.put(ops.createString("!" + id), ops.createMap(Map.of()));
                } else {
                    DataResult<T> value = codec.encodeStart(ops, e.getValue().get());
                    if (value.isError()) {
                        return DataResult.error(() -> "Cannot save " + id + ": " + value.errorMessage().orElse(""));
                    }
                    out.put(ops.createString(id.toString()), value.getOrThrow());
                }
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<DataComponentType<?>, Optional<?>> changes = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : map.entrySet()) {
                    boolean removed = e.getKey().startsWith("!");
                    Identifier id = Identifier.tryParse(removed ? e.getKey().substring(1) : e.getKey());
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                    if (type == null || type.codec() == null) {
                        return DataResult.error(() -> "Unknown component " + e.getKey());
                    }
                    if (removed) {
                        changes.put(type, Optional.empty());
                    } else {
                        DataResult<?> value = type.codec().parse(ops, e.getValue());
                        if (value.isError()) {
                            return DataResult.error(() -> e.getKey() + ": " + value.errorMessage().orElse(""));
                        }
                        changes.put(type, Optional.of(value.getOrThrow()));
                    }
                }
                return DataResult.success(Pair.of(new DataComponentPatch(changes), ops.empty()));
            });
        }
    };

    private final Map<DataComponentType<?>, Optional<?>> changes;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> changes) {
        this.changes = changes;
    }

    public boolean isEmpty() {
        return changes.isEmpty();
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return changes.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch p && changes.equals(p.changes);
    }

    @Override
    public int hashCode() {
        return changes.hashCode();
    }

    @Override
    public String toString() {
        return changes.toString();
    }

    /** Builds a patch from the difference between a stack's components and its item's. */
    public static DataComponentPatch between(DataComponentMap prototype, DataComponentMap actual) {
        Map<DataComponentType<?>, Optional<?>> changes = new LinkedHashMap<>();
        for (DataComponentType<?> type : actual.keySet()) {
            if (!java.util.Objects.equals(actual.get(type), prototype.get(type))) {
                changes.put(type, Optional.of(actual.get(type)));
            }
        }
        for (DataComponentType<?> type : prototype.keySet()) {
            if (!actual.has(type)) {
                changes.put(type, Optional.empty());
            }
        }
        return new DataComponentPatch(changes);
    }
}
