// Stand-in for the game's advancement manager (the game is not served here): the advancements' recipe rewards read from data.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final List<AdvancementHolder> advancements = new ArrayList<>();

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements;
    }

    void load(ResourceManager manager) {
        advancements.clear();
        FileToIdConverter lister = FileToIdConverter.json("advancement");
        lister.listMatchingResources(manager).forEach((file, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                List<ResourceKey<net.minecraft.world.item.crafting.Recipe<?>>> recipes = new ArrayList<>();
                if (json.has("rewards") && json.getAsJsonObject("rewards").has("recipes")) {
                    for (JsonElement r : json.getAsJsonObject("rewards").getAsJsonArray("recipes")) {
                        recipes.add(ResourceKey.create(Registries.RECIPE, Identifier.parse(r.getAsString())));
                    }
                }
                advancements.add(new AdvancementHolder(lister.fileToId(file), new Advancement(new AdvancementRewards(recipes))));
            } catch (Exception e) {
                // One bad file aborts the whole load with an exception here; the game logs the
                // broken advancement and loads the rest.
                throw new IllegalStateException("Bad advancement " + file, e);
            }
        });
    }
}
