// Stand-in for the game's tag key (the game is not served here): the tag's members are kept on it, filled by the vanilla content.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final java.util.Map<TagKey<?>, Set<Object>> MEMBERS = new java.util.HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /** Adds values to this tag, as a data pack's tag file would. */
    @SafeVarargs
    public final TagKey<T> bind(T... values) {
        Set<Object> set = MEMBERS.computeIfAbsent(this, k -> Collections.newSetFromMap(new java.util.IdentityHashMap<>()));
        Collections.addAll(set, values);
        return this;
    }

    public boolean contains(T value) {
        return MEMBERS.getOrDefault(this, Set.of()).contains(value);
    }
}
