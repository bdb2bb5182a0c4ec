// Stand-in for the game's damage type (the game is not served here).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
