/*
 * Keeps an id fixed at creation and a value that DeferredRegister fills in through the
 * package-private set. Until then, get throws NullPointerException naming the id, and isPresent
 * lets callers check first.
 */
package com.solvozo.christmashearthlight.registry;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.class_2960;

/** Forge-style lazy holder for a registered value, resolved when its {@link DeferredRegister} runs. */
public final class RegistryObject<T> implements Supplier<T> {

    private final class_2960 id;
    private T value;

    RegistryObject(class_2960 id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    public class_2960 getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value,
                () -> "Christmas Hearthlight: " + id + " is not registered yet");
    }
}
