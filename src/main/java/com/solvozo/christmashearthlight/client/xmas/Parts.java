/*
 * Reads ModelPart's private cubes list and children map through reflection fields that are
 * resolved once.
 */
package com.solvozo.christmashearthlight.client.xmas;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/** Reflective access to {@link ModelPart}'s cubes and children. */
final class Parts {
    /**
     * Resolved during class loading. If a field is missing, the IllegalStateException fails class
     * initialisation, so no method of this class can be used.
     */
    private static final Field CUBES = field("cubes");
    private static final Field CHILDREN = field("children");

    private Parts() {
    }

    private static Field field(String name) {
        try {
            // getDeclaredField looks only at ModelPart itself, not at its superclasses.
            Field f = ModelPart.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ModelPart." + name + " not found", e);
        }
    }

    static List<ModelPart.Cube> cubes(ModelPart part) {
        try {
            // Returns the part's own list object, not a copy. The cast is unchecked.
            return (List<ModelPart.Cube>) CUBES.get(part);
        } catch (IllegalAccessException e) {
            // An access failure yields an empty, immutable list, not an exception.
            return List.of();
        }
    }

    static Map<String, ModelPart> children(ModelPart part) {
        try {
            return (Map<String, ModelPart>) CHILDREN.get(part);
        } catch (IllegalAccessException e) {
            return Map.of();
        }
    }
}
