// Stand-in for the game's projectile (the game is not served here): an owner, a launch and what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        if (cachedOwner == null && ownerId != null && level() instanceof ServerLevel server) {
            cachedOwner = server.getEntity(ownerId);
        }
        return cachedOwner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        setYRot((float) Math.toDegrees(Math.atan2(dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(dir.y, dir.horizontalDistance())));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -(float) Math.sin(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        float y = -(float) Math.sin(Math.toRadians(xRot + roll));
        float z = (float) Math.cos(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 motion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(motion.x, shooter.onGround() ? 0.0 : motion.y, motion.z));
    }

    protected boolean canHitEntity(Entity target) {
        // The owner can never be hit here; the game lets a projectile hit its owner once it has
        // left the owner's box.
        return target.isPickable() && target != getOwner() && (!target.isSpectator() || tickCount > 5);
    }

    protected void onHit(HitResult hit) {
        // Block hits go nowhere in this stub; the game passes them on to a block-hit method.
        if (hit instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (ownerId != null) {
            output.putString("Owner", ownerId.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        String owner = input.getStringOr("Owner", "");
        ownerId = owner.isEmpty() ? null : UUID.fromString(owner);
    }
}
