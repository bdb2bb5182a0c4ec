// Stand-in for the game's loot table (the game is not served here): pools of weighted item entries read from loot JSON, counts set by block state.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Only a small part of loot JSON is honored, unlike the game's codec-driven tables: non-item
 * entries drop nothing, set_count is the only function applied, block_state_property is its only
 * condition and any other condition stops it, rolls are a whole number or a min/max range, and
 * pool or entry conditions, bonus rolls, quality and luck are ignored. With weights 3 and 1, a
 * draw of 0 to 2 takes the first entry and 3 takes the second.
 */
public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private record Entry(Item item, int weight, List<JsonElement> functions) {
    }

    private record Pool(JsonElement rolls, List<Entry> entries) {
    }

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** Reads {"pools": [{"rolls": n, "entries": [{"type": "minecraft:item"|"minecraft:empty", "name", "weight", "functions": [set_count with block_state_property conditions]}]}]}. */
    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools").asList() : List.<JsonElement>of()) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                Item item = null;
                if ("minecraft:item".equals(entry.get("type").getAsString())) {
                    Identifier id = Identifier.parse(entry.get("name").getAsString());
                    if (!BuiltInRegistries.ITEM.containsKey(id)) {
                        throw new IllegalArgumentException("Unknown item " + id);
                    }
                    item = BuiltInRegistries.ITEM.getValue(id);
                }
                entries.add(new Entry(item, weight, entry.has("functions") ? entry.getAsJsonArray("functions").asList() : List.of()));
            }
            pools.add(new Pool(pool.get("rolls"), entries));
        }
        return new LootTable(pools);
    }

    private static int number(JsonElement value, RandomSource random, int fallback) {
        if (value == null) {
            return fallback;
        }
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        JsonObject range = value.getAsJsonObject();
        int min = range.get("min").getAsInt();
        int max = range.get("max").getAsInt();
        return min + random.nextInt(max - min + 1);
    }

    /** Whether every block_state_property condition holds: the block broken is the one named, with the property values named. */
    private static boolean holds(JsonObject function, LootParams params) {
        BlockState state = (BlockState) params.parameters().get(LootContextParams.BLOCK_STATE);
        for (JsonElement c : function.has("conditions") ? function.getAsJsonArray("conditions").asList() : List.<JsonElement>of()) {
            JsonObject condition = c.getAsJsonObject();
            if (!"minecraft:block_state_property".equals(condition.get("condition").getAsString()) || state == null
                    || !state.is(BuiltInRegistries.BLOCK.getValue(Identifier.parse(condition.get("block").getAsString())))) {
                return false;
            }
            for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
                Property<?> property = state.getBlock().getStateDefinition().getProperty(wanted.getKey());
                if (property == null || !property.getValue(wanted.getValue().getAsString()).equals(Optional.of(state.getValue(property)))) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.level().getRandom();
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            int rolls = number(pool.rolls, random, 1);
            int total = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.nextInt(total);
                for (Entry entry : pool.entries) {
                    pick -= entry.weight;
                    if (pick < 0) {
                        if (entry.item != null) {
                            int count = 1;
                            for (JsonElement f : entry.functions) {
                                if ("minecraft:set_count".equals(f.getAsJsonObject().get("function").getAsString()) && holds(f.getAsJsonObject(), params)) {
                                    count = number(f.getAsJsonObject().get("count"), random, 1);
                                }
                            }
                            out.add(new ItemStack(entry.item, count));
                        }
                        break;
                    }
                }
            }
        }
        return out;
    }
}
