// Stand-in for the game's biome keys (the game is not served here): a few vanilla biomes with plain weather values.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains", Biome.Precipitation.RAIN, false);
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> SNOWY_TAIGA = register("snowy_taiga", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> ICE_SPIKES = register("ice_spikes", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> GROVE = register("grove", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> SNOWY_SLOPES = register("snowy_slopes", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> FROZEN_PEAKS = register("frozen_peaks", Biome.Precipitation.SNOW, true);
    public static final ResourceKey<Biome> JAGGED_PEAKS = register("jagged_peaks", Biome.Precipitation.SNOW, true);

    private Biomes() {
    }

    private static ResourceKey<Biome> register(String name, Biome.Precipitation precipitation, boolean cold) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        // Stores a fixed biome under each key in a built-in registry, while the game's biomes load
        // from data and their weather depends on position.
        Registry.register(BuiltInRegistries.BIOME, key, new Biome(precipitation, cold));
        return key;
    }
}
