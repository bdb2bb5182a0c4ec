// Stand-in for the game's damage source factory (the game is not served here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Each call builds a new source here; the game returns one shared instance for generic, fire
     * and drown.
     */
    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }

    public DamageSource onFire() {
        return new DamageSource(DamageTypes.ON_FIRE, null, null);
    }

    public DamageSource drown() {
        return new DamageSource(DamageTypes.DROWN, null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return new DamageSource(DamageTypes.THROWN, projectile, owner);
    }

    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) {
        return new DamageSource(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }
}
