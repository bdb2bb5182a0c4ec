/*
 * Implements a damaging thrown projectile: the owner-aware constructor stores a damage value, and
 * a hit on an entity deals that much as mob-projectile damage on the server. Any hit then removes
 * the shard. The damage is saved and loaded with the entity, so a shard in flight keeps it across
 * a reload.
 */
package com.solvozo.christmashearthlight.entity;

import com.solvozo.christmashearthlight.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A shard of ice from the yeti's volley: it hurts what it hits by the damage it was thrown with. */
public class IceShardEntity extends ThrowableItemProjectile {
    /**
     * Zero unless set by the owner constructor or read back from save data.
     */
    private float damage;

    public IceShardEntity(EntityType<? extends IceShardEntity> type, Level level) {
        super(type, level);
    }

    public IceShardEntity(Level level, LivingEntity owner, float damage) {
        // Ties the shard to its thrower, who becomes the causing entity of the damage source on
        // impact.
        super(ModEntities.ICE_SHARD.get(), owner, level, new ItemStack(ModItems.ICE_SHARD.get()));
        this.damage = damage;
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.ICE_SHARD.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        if (this.level() instanceof ServerLevel server) {
            // An owner that is absent or not living gives a damage source with no causing entity.
            LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
            hit.getEntity().hurtServer(server, server.damageSources().mobProjectile(this, owner), this.damage);
        }
    }

    /** A shard breaks on whatever it meets. */
    @Override
    protected void onHit(HitResult hit) {
        // super.onHit dispatches to onHitEntity first, so damage lands before the shard is
        // discarded; only the server discards it.
        super.onHit(hit);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("Damage", this.damage);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as a shard that deals no damage.
        this.damage = input.getFloatOr("Damage", 0.0F);
    }
}
