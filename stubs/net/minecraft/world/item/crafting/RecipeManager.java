// Stand-in for the game's recipe manager (the game is not served here): recipes read from data through their serializers' codecs.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * Unlike the game, which indexes recipes by type and fills them from a reload listener, this stub
 * keeps one map in insertion order, and getRecipeFor scans every recipe and returns the first
 * match in load order.
 */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes.values();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes.values()) {
            Recipe<?> recipe = holder.value();
            if (recipe.getType() == type && ((T) recipe).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }

    /** Reads data/&lt;ns&gt;/recipe/*.json, skipping those whose load conditions fail. */
    public void load(ResourceManager manager) {
        recipes.clear();
        FileToIdConverter lister = FileToIdConverter.json("recipe");
        lister.listMatchingResources(manager).forEach((file, resource) -> {
            Identifier id = lister.fileToId(file);
            try (Reader reader = resource.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (!ResourceConditions.objectMatchesConditions(json)) {
                    return;
                }
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                if (serializer == null) {
                    throw new IllegalArgumentException("Unknown recipe type " + json.get("type"));
                }
                Map<String, JsonElement> fields = new LinkedHashMap<>();
                json.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
                Recipe<?> recipe = serializer.codec().decode(JsonOps.INSTANCE, fields).getOrThrow();
                ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
                recipes.put(key, new RecipeHolder<>(key, recipe));
            } catch (Exception e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
    }
}
