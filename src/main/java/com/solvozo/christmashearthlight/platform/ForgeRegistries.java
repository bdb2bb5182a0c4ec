/*
 * Forge-style lookup API over the registries held as static fields of class_7923. Each public
 * constant wraps one of those registries in a Wrapper. The Wrapper offers by-id lookup, by-value
 * key lookup, membership tests and iteration, all delegating to the wrapped registry.
 */
package com.solvozo.christmashearthlight.platform;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1865;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3852;
import net.minecraft.class_3917;
import net.minecraft.class_4158;
import net.minecraft.class_7923;

/**
 * Forge-style registry lookup shim wrapping the vanilla registries.
 */
public final class ForgeRegistries {

    private ForgeRegistries() {}

    public static final Wrapper<class_2248> BLOCKS = new Wrapper<>(class_7923.field_41175);
    public static final Wrapper<class_1792> ITEMS = new Wrapper<>(class_7923.field_41178);
    public static final Wrapper<class_2591<?>> BLOCK_ENTITY_TYPES =
            new Wrapper<>(class_7923.field_41181);
    public static final Wrapper<class_1299<?>> ENTITY_TYPES =
            new Wrapper<>(class_7923.field_41177);
    public static final Wrapper<class_3917<?>> MENU_TYPES =
            new Wrapper<>(class_7923.field_41187);
    public static final Wrapper<class_1865<?>> RECIPE_SERIALIZERS =
            new Wrapper<>(class_7923.field_41189);
    public static final Wrapper<class_3414> SOUND_EVENTS =
            new Wrapper<>(class_7923.field_41172);
    public static final Wrapper<class_4158> POI_TYPES =
            new Wrapper<>(class_7923.field_41128);
    public static final Wrapper<class_3852> VILLAGER_PROFESSIONS =
            new Wrapper<>(class_7923.field_41195);

    public static final class Wrapper<T> {
        private final class_2378<T> registry;

        /**
         * The package-private constructor means wrappers are created only in this package, here by
         * the constants above.
         */
        Wrapper(class_2378<T> registry) {
            this.registry = registry;
        }

        public class_2378<T> registry() {
            return registry;
        }

        /**
         * method_10250 is checked first, so an id that is not registered yields null instead of
         * whatever method_10223 returns for an unknown id.
         */
        public T getValue(class_2960 id) {
            return registry.method_10250(id) ? registry.method_10223(id) : null;
        }

        public class_2960 getKey(T value) {
            // This delegates directly to the registry, with no presence check like the one in
            // getValue.
            return registry.method_10221(value);
        }

        public boolean containsKey(class_2960 id) {
            // This uses the same membership test that getValue relies on, so a true result here
            // means getValue returns that id's entry.
            return registry.method_10250(id);
        }

        public Iterable<T> getValues() {
            // The registry object itself is returned as the Iterable, so no copy is made.
            return registry;
        }
    }
}
