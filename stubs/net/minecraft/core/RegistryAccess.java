// Stand-in for the game's registry access (the game is not served here): the built-in registries plus the data-driven ones.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    @Override
    @SuppressWarnings("unchecked")
    default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.identifier()));
    }

    RegistryAccess EMPTY = new RegistryAccess() {
        @Override
        public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
            return Optional.empty();
        }
    };

    /** Every registry of the game, built-in and data-driven, found by its key in the root registry. */
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
            return Optional.ofNullable((Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier()));
        }
    };
}
