// Stand-in for the game's registry interface (the game is not served here).
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T>, HolderLookup.RegistryLookup<T> {
    ResourceKey<? extends Registry<T>> key();

    T getValue(Identifier id);

    T getValue(ResourceKey<T> key);

    boolean containsKey(Identifier id);

    Identifier getKey(T value);

    Holder<T> wrapAsHolder(T value);

    Stream<T> stream();

    Holder.Reference<T> registerValue(ResourceKey<T> key, T value);

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.registerValue(key, value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.registerValue(key, value);
    }
}
