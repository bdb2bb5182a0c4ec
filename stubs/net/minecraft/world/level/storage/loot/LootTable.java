// Stand-in for the game's loot table (the game is not served here): pools of weighted item entries read from loot JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private record Entry(Item item, int weight, JsonElement count) {
    }

    private record Pool(JsonElement rolls, List<Entry> entries) {
    }

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** Reads {"pools": [{"rolls": n, "entries": [{"type": "minecraft:item"|"minecraft:empty", "name", "weight", "functions": [set_count]}]}]}. */
    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools").asList() : List.<JsonElement>of()) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                Item item = null;
                JsonElement count = null;
                if ("minecraft:item".equals(entry.get("type").getAsString())) {
                    Identifier id = Identifier.parse(entry.get("name").getAsString());
                    if (!BuiltInRegistries.ITEM.containsKey(id)) {
                        throw new IllegalArgumentException("Unknown item " + id);
                    }
                    item = BuiltInRegistries.ITEM.getValue(id);
                    if (entry.has("functions")) {
                        for (JsonElement f : entry.getAsJsonArray("functions")) {
                            if ("minecraft:set_count".equals(f.getAsJsonObject().get("function").getAsString())) {
                                count = f.getAsJsonObject().get("count");
                            }
                        }
                    }
                }
                entries.add(new Entry(item, weight, count));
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
                            out.add(new ItemStack(entry.item, number(entry.count, random, 1)));
                        }
                        break;
                    }
                }
            }
        }
        return out;
    }
}
