/*
 * Lazily bound handle to one registry entry: it starts with only a resource key, and bind later
 * supplies the value and its registry holder. Until then get, value and holder all throw, and
 * isBound reports false.
 */
package com.solvozo.christmashearthlight.platform;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;
    private Holder<R> holder;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    void bind(T value, Registry<R> registry) {
        this.value = value;
        this.holder = registry.wrapAsHolder(value);
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + key.identifier());
        }
        return value;
    }

    public T value() {
        return get();
    }

    public Holder<R> holder() {
        get();
        return holder;
    }

    public boolean isBound() {
        return value != null;
    }

    public Identifier getId() {
        return key.identifier();
    }

    public ResourceKey<R> getKey() {
        return key;
    }
}
