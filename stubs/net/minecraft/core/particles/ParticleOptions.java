// Stand-in for the game's particle options (the game is not served here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
