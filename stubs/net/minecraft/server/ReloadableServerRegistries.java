// Stand-in for the game's reloadable registries (the game is not served here): the loot tables, entity type tags and villager trade sets read from data.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;

import org.slf4j.Logger;

public final class ReloadableServerRegistries {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ReloadableServerRegistries() {
    }

    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
        private net.minecraft.core.MappedRegistry<net.minecraft.world.item.trading.TradeSet> tradeSets;

        /** The trade sets read from data/&lt;ns&gt;/trade_set/, each trade id found in data/&lt;ns&gt;/villager_trade/. */
        public net.minecraft.core.Registry<net.minecraft.world.item.trading.TradeSet> tradeSets() {
            return tradeSets;
        }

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
            FileToIdConverter entityTags = FileToIdConverter.json("tags/entity_type");
            entityTags.listMatchingResources(manager).forEach((file, resource) -> {
                try (Reader reader = resource.openAsReader()) {
                    TagKey<EntityType<?>> tag = TagKey.create(Registries.ENTITY_TYPE, entityTags.fileToId(file));
                    // Each value must be a plain entity type id here: a #tag reference or an
                    // object entry fails this whole file and is logged, where the game resolves
                    // both.
                    for (com.google.gson.JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        tag.bind(Objects.requireNonNull(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(value.getAsString())), value.getAsString()));
                    }
                } catch (Exception e) {
                    LOGGER.error("Couldn't load tag {}: {}", file, e.toString());
                }
            });
            tradeSets = new net.minecraft.core.MappedRegistry<>(Registries.TRADE_SET);
            FileToIdConverter sets = FileToIdConverter.json("trade_set");
            sets.listMatchingResources(manager).forEach((file, resource) -> {
                try (Reader reader = resource.openAsReader()) {
                    com.google.gson.JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    java.util.List<net.minecraft.world.item.trading.VillagerTrade> trades = new java.util.ArrayList<>();
                    for (com.google.gson.JsonElement tradeId : json.getAsJsonArray("trades")) {
                        Identifier id = Identifier.parse(tradeId.getAsString());
                        try (Reader in = manager.getResource(id.withPath("villager_trade/" + id.getPath() + ".json")).orElseThrow().openAsReader()) {
                            com.google.gson.JsonObject trade = JsonParser.parseReader(in).getAsJsonObject();
                            trades.add(new net.minecraft.world.item.trading.VillagerTrade(stack(trade.get("wants")), stack(trade.get("gives")),
                                    trade.get("max_uses").getAsInt(), trade.get("xp").getAsInt()));
                        }
                    }
                    tradeSets.registerValue(ResourceKey.create(Registries.TRADE_SET, sets.fileToId(file)),
                            new net.minecraft.world.item.trading.TradeSet(trades, json.get("amount").getAsInt()));
                } catch (Exception e) {
                    LOGGER.error("Couldn't parse trade set {}: {}", file, e.toString());
                }
            });
        }

        private static net.minecraft.world.item.ItemStack stack(com.google.gson.JsonElement json) {
            return net.minecraft.world.item.ItemStack.CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE, json).getOrThrow();
        }
    }
}
