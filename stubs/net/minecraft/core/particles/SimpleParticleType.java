// Stand-in for the game's option-less particle type (the game is not served here).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
