/*
 * Queues named entries for one registry under a single mod namespace and hands back a
 * DeferredHolder for each one straight away. register(IEventBus) looks the registry up in
 * BuiltInRegistries, runs every factory in the order it was added and binds each holder. After
 * that first call, adding entries throws and further register calls do nothing.
 */
package com.solvozo.christmashearthlight.platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Collects entries and writes them into the built-in registry when {@link #register(IEventBus)} is called. */
public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modId;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    private final List<DeferredHolder<T, ? extends T>> holders = new ArrayList<>();
    /**
     * Becomes true on the first register(IEventBus) call. From then on add rejects new entries and
     * repeat calls return at once.
     */
    private boolean registered;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) {
        this.key = key;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) {
        return new DeferredRegister<>(key, modId);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        // Adapts the supplier to the factory form, so the identifier passed in is ignored.
        return register(name, id -> supplier.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> factory) {
        return add(name, factory, false);
    }

    /** {@code registeringFactory} puts the value into the registry itself. */
    public <I extends T> DeferredHolder<T, I> registerExternal(String name, Function<Identifier, ? extends I> registeringFactory) {
        return add(name, registeringFactory, true);
    }

    private <I extends T> DeferredHolder<T, I> add(String name, Function<Identifier, ? extends I> factory, boolean external) {
        if (registered) {
            throw new IllegalStateException("Already registered: " + name);
        }
        // The identifier is modId:name, and the same identifier becomes the holder's resource key
        // inside the target registry.
        Identifier id = Identifier.fromNamespaceAndPath(modId, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.create(key, id));
        entries.add(new Entry<>(holder, factory, external));
        holders.add(holder);
        return holder;
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableList(holders);
    }

    public void register(IEventBus bus) {
        if (registered) {
            return;
        }
        // The flag is set before the lookup, so even a failed lookup below still blocks later adds
        // and repeat calls.
        registered = true;
        // The lookup uses the identifier of the registry key. The cast to Registry<T> is
        // unchecked.
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier());
        if (registry == null) {
            throw new IllegalStateException("Unknown registry " + key.identifier());
        }
        // Entries run in insertion order, so a factory can call get on holders returned by earlier
        // register calls.
        for (Entry<T, ?> entry : entries) {
            entry.register(registry);
        }
    }

    private record Entry<T, I extends T>(DeferredHolder<T, I> holder, Function<Identifier, ? extends I> factory, boolean external) {
        void register(Registry<T> registry) {
            // The factory receives the entry's full identifier. Only non-external values are
            // registered here under the holder's key. Either way the holder is bound afterwards,
            // so its get works once this returns.
            I value = factory.apply(holder.getId());
            if (!external) {
                Registry.register(registry, holder.getKey(), value);
            }
            holder.bind(value, registry);
        }
    }
}
