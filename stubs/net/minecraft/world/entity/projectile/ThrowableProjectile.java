// Stand-in for the game's thrown projectile (the game is not served here): flies, falls and stops at the first entity or block it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        HitResult hit = null;
        // Hits come from sampling points a quarter block apart, with the block face always
        // reported as up; the game ray-traces the exact point and face.
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.25));
        for (int i = 1; i <= steps && hit == null; i++) {
            Vec3 at = from.lerp(to, i / (double) steps);
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            BlockState state = level().getBlockState(pos);
            if (!state.isAir() && state.getBlock().properties().hasCollision()) {
                hit = new BlockHitResult(at, Direction.UP, pos, false);
                break;
            }
            AABB box = new AABB(at.x - 0.4, at.y - 0.4, at.z - 0.4, at.x + 0.4, at.y + 0.4, at.z + 0.4);
            for (Entity e : level().getEntities(this, box, e -> e.isAlive() && canHitEntity(e))) {
                hit = new EntityHitResult(e, at);
                break;
            }
        }
        if (hit != null) {
            onHit(hit);
        }
        if (!isRemoved()) {
            setPos(to);
            applyGravity();
            // Drag is 0.99 everywhere here; the game slows the projectile harder in water.
            setDeltaMovement(getDeltaMovement().scale(0.99));
        }
    }
}
