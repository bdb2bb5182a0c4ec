/*
 * Handle to a registry entry, created with its id and registry key before the entry exists. It is
 * filled in by set() once registration runs. get() and holder() throw IllegalStateException naming
 * the id until then. The class_6880 queries split into two groups. Key, id and kind queries are
 * computed from the id and registry key alone, so they work before set(). Tag and binding queries
 * delegate to the stored holder and throw while it is absent.
 */
package com.solvozo.christmashearthlight.platform;

import com.mojang.datafixers.util.Either;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7876;

/**
 * Handle to a registered value, resolved once registration has run. Lookups
 * are implemented so the object also satisfies holder-based APIs.
 */
public final class RegistryObject<T> implements class_6880<T>, Supplier<T> {

    private final class_2960 id;
    private final class_5321<? extends class_2378<?>> registry;
    /**
     * Both value and holder stay null until set() is called.
     */
    private T value;
    private class_6880<T> holder;

    RegistryObject(class_2960 id, class_5321<? extends class_2378<?>> registry) {
        this.id = id;
        this.registry = registry;
    }

    /** Called once the entry has been registered. */
    void set(T value, class_6880<T> holder) {
        this.value = value;
        this.holder = holder;
    }

    @Override
    public T get() {
        // Presence means a non-null value, so calling set() with null leaves the object absent.
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public class_2960 getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public class_5321<T> getKey() {
        // Casts the wildcard registry key to T's registry type and combines it with id. Each call
        // builds a new key, so comparisons elsewhere rely on key equality rather than identity.
        return class_5321.method_29179((class_5321<class_2378<T>>) registry, id);
    }

    public class_6880<T> holder() {
        if (holder == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return holder;
    }

    @Override
    public T comp_349() {
        return get();
    }

    @Override
    public boolean method_40227() {
        // Returns false before set() instead of throwing, unlike the tag queries below.
        return holder != null && holder.method_40227();
    }

    public boolean method_40226(class_2960 key) {
        return id.equals(key);
    }

    @Override
    public boolean method_40225(class_5321<T> key) {
        return getKey().equals(key);
    }

    public boolean method_40224(Predicate<class_5321<T>> condition) {
        return condition.test(getKey());
    }

    @Override
    public boolean method_40220(class_6862<T> tag) {
        return holder().method_40220(tag);
    }

    @Override
    @Deprecated
    public boolean method_55838(class_6880<T> other) {
        return holder().method_55838(other);
    }

    @Override
    public Stream<class_6862<T>> method_40228() {
        return holder().method_40228();
    }

    public Either<class_5321<T>, T> method_40229() {
        // This always returns the Left side, carrying the key, and never the value.
        return Either.left(getKey());
    }

    @Override
    public Optional<class_5321<T>> method_40230() {
        return Optional.of(getKey());
    }

    @Override
    public class_6880.class_6882 method_40231() {
        // The kind is fixed to field_36446 whether or not set() has run.
        return class_6880.class_6882.field_36446;
    }

    @Override
    public boolean method_46745(class_7876<T> entries) {
        return holder().method_46745(entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares kind and key only, never the value, so this handle equals any
        // class_6880 of kind field_36446 whose key matches.
        return obj instanceof class_6880<?> other
                && other.method_40231() == class_6880.class_6882.field_36446
                && other.method_40230().map(getKey()::equals).orElse(false);
    }

    @Override
    public int hashCode() {
        // The hash derives from the same key that equals compares, so the two stay consistent.
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject{" + id + "}";
    }
}
