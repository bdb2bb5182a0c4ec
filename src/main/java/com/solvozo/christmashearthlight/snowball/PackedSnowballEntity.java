/*
 * A thrown packed snowball. On hitting an entity it hurts it on the server with the configured
 * damage, sparing players unless snowball PvP is on, and then reports the impact to SnowballWar.
 * On any hit the server removes it. The (type, level) constructor serves creation from the entity
 * type, and the (level, owner, stack) one throws it from an owner.
 */
package com.solvozo.christmashearthlight.snowball;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A hard-packed snowball: it deals the configured damage, to players only while snowball PvP is
 * on, and scores double in a snowball war.
 */
public class PackedSnowballEntity extends ThrowableItemProjectile {
    public PackedSnowballEntity(EntityType<? extends PackedSnowballEntity> type, Level level) {
        super(type, level);
    }

    public PackedSnowballEntity(Level level, LivingEntity owner, ItemStack stack) {
        super(ModEntities.PACKED_SNOWBALL.get(), owner, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.PACKED_SNOWBALL.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        // Damage is dealt only in a server level; a non-player target is always hurt, a player
        // only while SNOWBALL_PVP is true.
        if (this.level() instanceof ServerLevel server
                && (!(hit.getEntity() instanceof Player) || ServerConfig.SNOWBALL_PVP.get())) {
            // The thrown damage source names this snowball as the direct cause and its owner as
            // the attacker, so the hit is credited to the thrower.
            hit.getEntity().hurtServer(server, server.damageSources().thrown(this, this.getOwner()),
                    ServerConfig.PACKED_SNOWBALL_DAMAGE.get().floatValue());
        }
        // The war scores the hit whether or not it did damage.
        SnowballWar.onImpact(this, hit);
    }

    @Override
    protected void onHit(HitResult hit) {
        // super.onHit dispatches to onHitEntity or onHitBlock first, so damage and war scoring run
        // before the snowball is discarded.
        super.onHit(hit);
        // Removal happens only on the server and reaches clients through normal entity sync; the
        // snowball vanishes on its first hit, block or entity.
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
