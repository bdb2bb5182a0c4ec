// Stand-in for the game's reloadable registries (the game is not served here): the loot tables read from data.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

import org.slf4j.Logger;

public final class ReloadableServerRegistries {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ReloadableServerRegistries() {
    }

    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key, LootTable.EMPTY);
        }

        void load(ResourceManager manager) {
            lootTables.clear();
            FileToIdConverter lister = FileToIdConverter.json("loot_table");
            lister.listMatchingResources(manager).forEach((file, resource) -> {
                Identifier id = lister.fileToId(file);
                try (Reader reader = resource.openAsReader()) {
                    lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, id),
                            LootTable.fromJson(JsonParser.parseReader(reader).getAsJsonObject()));
                } catch (Exception e) {
                    LOGGER.error("Couldn't parse loot table {}: {}", id, e.toString());
                }
            });
        }
    }
}
