// Stand-in for the game's JSON helpers (the game is not served here).
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonObject convertToJsonObject(JsonElement element, String name) {
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
    }

    public static String getAsString(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        }
        // Only JSON strings pass here; the game's helper takes any JSON primitive as text, so
        // {"a": 5} read as a string gives "5" there but throws in this stub.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        }
        return e.getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static int getAsInt(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find an int");
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        }
        return e.getAsInt();
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? getAsInt(json, key) : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new JsonSyntaxException("Missing or not an array: " + key);
        }
        return e.getAsJsonArray();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || !e.isJsonObject()) {
            throw new JsonSyntaxException("Missing or not an object: " + key);
        }
        return e.getAsJsonObject();
    }
}
