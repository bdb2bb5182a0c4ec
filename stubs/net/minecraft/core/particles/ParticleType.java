// Stand-in for the game's particle type (the game is not served here).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
