// Stand-in for Fabric API's resource conditions (Fabric is not served here): the registered condition types and the fabric:load_conditions check.
package net.fabricmc.fabric.api.resource.conditions.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ResourceConditions {
    public static final String CONDITIONS_KEY = "fabric:load_conditions";
    private static final Map<Identifier, ResourceConditionType<?>> TYPES = new HashMap<>();

    private ResourceConditions() {
    }

    public static void register(ResourceConditionType<?> type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Condition type " + type.id() + " is already registered");
        }
    }

    /** True when every condition listed under fabric:load_conditions holds; an unknown condition fails the file. */
    public static boolean objectMatchesConditions(JsonObject json) {
        if (!json.has(CONDITIONS_KEY)) {
            return true;
        }
        for (JsonElement element : json.getAsJsonArray(CONDITIONS_KEY)) {
            JsonObject condition = element.getAsJsonObject();
            ResourceConditionType<?> type = TYPES.get(Identifier.parse(condition.get("condition").getAsString()));
            if (type == null) {
                return false;
            }
            Map<String, JsonElement> fields = new LinkedHashMap<>();
            condition.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
            ResourceCondition parsed = type.codec().decode(JsonOps.INSTANCE, fields).getOrThrow();
            if (!parsed.test(null)) {
                return false;
            }
        }
        return true;
    }
}
