/*
 * Per-perspective model swaps for items, read from a JSON resource and applied when an item model
 * is resolved. register() fills TABLE, mapping item path to perspective name to model id string,
 * and hands every listed model id to the Fabric model loader so those models are loaded with the
 * rest. swap() is then given a stack, a context and the resolved model. It looks up the item's
 * cached context-to-id map in BY_ITEM and returns the loaded replacement, or the original model
 * when there is none. register() has to run first; until TABLE has entries, swap() passes every
 * model through unchanged.
 */
package com.solvozo.christmashearthlight.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1087;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_811;

/**
 * Per-perspective model swaps for items (hands, head, ground, frame), driven
 * by a JSON data table and applied as the item model is resolved.
 */
public final class SeparateTransforms {

    /** item path -> (perspective -> replacement model). */
    private static final Map<String, Map<String, String>> TABLE = new HashMap<>();
    /** Per-item resolved swap map, built lazily. */
    private static final Map<class_1792, Map<class_811, class_2960>> BY_ITEM = new HashMap<>();

    private SeparateTransforms() {}

    /** Loads the table and registers the swap models with the model loader. */
    public static void register() {
        // A missing resource returns at once and leaves TABLE empty, which makes swap() a
        // pass-through.
        try (InputStream in = SeparateTransforms.class
                .getResourceAsStream("/assets/christmas_hearthlight/separate_transforms.json")) {
            if (in == null) {
                return;
            }
            // Expected shape is {"item_path": {"perspective": "namespace:path", ...}, ...}. A root
            // or item value that is not an object throws, and the catch below handles it.
            JsonObject root = JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> item : root.entrySet()) {
                Map<String, String> perspectives = new HashMap<>();
                for (Map.Entry<String, JsonElement> p : item.getValue().getAsJsonObject().entrySet()) {
                    perspectives.put(p.getKey(), p.getValue().getAsString());
                }
                TABLE.put(item.getKey(), perspectives);
            }
        } catch (Exception ignored) {
            // On any read or parse failure the method returns before registering models. Entries
            // put into TABLE before the failure stay there.
            return;
        }

        // Register the swap models with the loader so their baked forms exist.
        Set<class_2960> extra = new HashSet<>();
        // A set keeps a single copy of a model id that several items or perspectives share.
        for (Map<String, String> perspectives : TABLE.values()) {
            for (String model : perspectives.values()) {
                extra.add(class_2960.method_60654(model));
            }
        }
        // The lambda captures the finished set, so the loader receives every id collected above
        // whenever it invokes the plugin.
        ModelLoadingPlugin.register(ctx -> ctx.addModels(extra));
    }

    /**
     * Builds the map once per item and caches it, empty maps included, so an item with no entry
     * costs one TABLE lookup ever. Only items in the christmas_hearthlight namespace match,
     * because TABLE keys are bare paths. For example, {"candy_cane": {"head":
     * "christmas_hearthlight:item/cane_head"}} maps the class_811 value whose method_15434()
     * equals "head" to that id. Perspective names that match no class_811 value are dropped
     * silently.
     */
    private static Map<class_811, class_2960> forItem(class_1792 item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            Map<class_811, class_2960> out = new HashMap<>();
            class_2960 id = class_7923.field_41178.method_10221(i);
            Map<String, String> perspectives = "christmas_hearthlight".equals(id.method_12836())
                    ? TABLE.get(id.method_12832()) : null;
            if (perspectives != null) {
                for (Map.Entry<String, String> p : perspectives.entrySet()) {
                    for (class_811 ctx : class_811.values()) {
                        if (ctx.method_15434().equals(p.getKey())) {
                            out.put(ctx, class_2960.method_60654(p.getValue()));
                        }
                    }
                }
            }
            return out;
        });
    }

    /** Returns the replacement model for this stack/context, else the original. */
    public static class_1087 swap(class_1799 stack, class_811 context, class_1087 model) {
        // An empty TABLE means register() found nothing or has not run. Either case, or
        // method_7960() being true, skips the lookup.
        if (TABLE.isEmpty() || stack.method_7960()) {
            return model;
        }
        class_2960 id = forItem(stack.method_7909()).get(context);
        if (id == null) {
            return model;
        }
        // The id is resolved against the client's model store. A null result falls back to the
        // original model rather than returning null.
        class_1087 replacement = class_310.method_1551().method_1554().getModel(id);
        return replacement == null ? model : replacement;
    }
}
