/*
 * Collects named factories for one namespace and, on registerAll, calls each one in the order it
 * was added. Each result is registered in the target registry under modId:name and stored in the
 * holder that register returned. All register calls must come before registerAll. After the flush,
 * register throws and further registerAll calls do nothing.
 */
package com.solvozo.christmashearthlight.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Forge-style registration: declare entries with {@link #register}, then flush them into the registry
 * in one go with {@link #registerAll}. Entry order is the registration order.
 */
public final class DeferredRegister<T> {

    private final class_2378<T> registry;
    private final String modId;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    /**
     * Becomes true once registerAll starts and never resets.
     */
    private boolean done;

    private record Entry<T, I extends T>(RegistryObject<I> holder, Supplier<? extends I> factory) {
    }

    private DeferredRegister(class_2378<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(class_2378<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    /** Looks the registry up by its key in the root registry. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> DeferredRegister<T> create(class_5321<? extends class_2378<T>> key, String modId) {
        // A null result means no registry has that id, so it is rejected here rather than failing
        // at flush time.
        class_2378<T> registry = (class_2378<T>) class_7923.field_41167.method_10223(key.method_29177());
        if (registry == null) {
            throw new IllegalArgumentException("Unknown registry " + key.method_29177());
        }
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        if (done) {
            throw new IllegalStateException("Already registered: " + modId + ":" + name);
        }
        // For example, name "hearth" with modId "christmashearthlight" gives the id
        // christmashearthlight:hearth.
        RegistryObject<I> holder = new RegistryObject<>(new class_2960(modId, name));
        entries.add(new Entry<>(holder, factory));
        return holder;
    }

    public void registerAll() {
        if (done) {
            return;
        }
        // This is set before the loop, so a factory that calls register during the flush gets
        // IllegalStateException instead of changing the list being iterated.
        done = true;
        for (Entry<T, ?> entry : entries) {
            register(entry);
        }
    }

    private <I extends T> void register(Entry<T, I> entry) {
        // The factory runs only here, so values are built at flush time, not when declared.
        I value = entry.factory().get();
        class_2378.method_10230(registry, entry.holder().getId(), value);
        // The holder is filled only after registration succeeds; if that call throws, isPresent
        // stays false.
        entry.holder().set(value);
    }
}
