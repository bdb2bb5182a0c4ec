// Stand-in for the game's particle types (the game is not served here): the ones the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers only these five particle types; the game registers its full set.
 */
public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = Registry.register(BuiltInRegistries.PARTICLE_TYPE,
            Identifier.withDefaultNamespace("block"), new ParticleType<BlockParticleOption>() { });
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType GLOW = register("glow");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), new SimpleParticleType());
    }
}
