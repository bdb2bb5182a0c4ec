// Stand-in for Fabric API's biome modifications (Fabric is not served here): spawn entries recorded per biome.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;

public final class BiomeModifications {
    /** One added spawn: where, what, how often and in what group sizes. */
    public record Spawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type,
                        int weight, int minGroupSize, int maxGroupSize) {
        public boolean appliesTo(ResourceKey<Biome> biome) {
            return selector.test(() -> biome);
        }
    }

    private static final List<Spawn> SPAWNS = new ArrayList<>();

    private BiomeModifications() {
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type,
                                int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new Spawn(selector, category, type, weight, minGroupSize, maxGroupSize));
    }

    public static List<Spawn> spawns() {
        return List.copyOf(SPAWNS);
    }
}
