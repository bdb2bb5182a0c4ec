/*
 * A rideable entity with its own momentum physics. Each tick, the instance with authority runs
 * applyPhysics, then steer if a player controls it on the client, then moves by its velocity.
 * Because steer runs after friction and the speed cap, its changes go straight into that tick's
 * move. An instance without authority zeroes its velocity and follows by interpolation, measuring
 * its speed from how far it moved. wasOnGround and lastFallSpeed carry over between ticks so that
 * a landing after a drop becomes forward push. Neither is written to save data, so they reset on
 * reload.
 */
package com.solvozo.christmashearthlight.entity;

import com.solvozo.christmashearthlight.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A rideable sled for up to two riders. On snow and ice it keeps its momentum
 * and slides far; on other ground it slows down quickly.
 */
public class SledEntity extends Entity {

    /**
     * Cap on horizontal speed in blocks per tick, applied after friction.
     */
    private static final double MAX_SPEED = 1.1D;

    /**
     * Whether the previous physics tick was grounded; starting true means a sled that spawns on
     * the ground gets no landing boost.
     */
    private boolean wasOnGround = true;
    /**
     * Downward speed from the last airborne tick, reset to 0 on the ground.
     */
    private double lastFallSpeed;
    // Where the sled stood after the last tick, for the speed of an instance that only follows.
    @Nullable
    private Vec3 lastPosition;

    public SledEntity(final EntityType<?> type, final Level level) {
        super(type, level);
        this.blocksBuilding = true;
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(final ValueInput tag) {
    }

    @Override
    protected void addAdditionalSaveData(final ValueOutput tag) {
    }

    @Override
    public boolean canCollideWith(final Entity other) {
        // Uses the boat rule for which entities the sled collides with.
        return AbstractBoat.canVehicleCollide(this, other);
    }

    @Override
    public boolean canBeCollidedWith(@Nullable final Entity other) {
        return true;
    }

    @Override
    public boolean isPushable() {
        return true;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }

    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.SLED.get());
    }

    @Override
    public boolean hurtServer(final ServerLevel level, final DamageSource source, final float amount) {
        if (this.isInvulnerableToBase(source)) return false;
        if (!this.isRemoved()) {
            // A breaker in creative mode gets no item drop.
            final boolean creative = source.getEntity() instanceof final Player p && p.getAbilities().instabuild;
            if (!creative) {
                this.spawnAtLocation(level, ModItems.SLED.get());
            }
            this.playSound(SoundEvents.WOOD_BREAK, 1.0F, 1.0F);
            this.discard();
        }
        // Reports the hit as handled even when the sled was already removed.
        return true;
    }

    @Override
    public InteractionResult interact(final Player player, final InteractionHand hand, final Vec3 location) {
        // Sneak-use or a full sled passes the interaction on to other handlers.
        if (player.isSecondaryUseActive() || !this.canAddPassenger(player)) {
            return InteractionResult.PASS;
        }
        if (!this.level().isClientSide()) {
            // Only the server mounts the rider; the client answers SUCCESS without mounting.
            return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean canAddPassenger(final Entity passenger) {
        // up to two riders
        return this.getPassengers().size() < 2;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        // Only a player in the first seat steers; a non-player in that seat leaves the sled
        // uncontrolled.
        return this.getFirstPassenger() instanceof final Player p ? p : null;
    }

    public double getPassengersRidingOffset() {
        return 0.05D;
    }

    @Override
    protected void positionRider(final Entity passenger, final MoveFunction move) {
        if (!this.hasPassenger(passenger)) return;
        final int i = this.getPassengers().indexOf(passenger);
        // With two riders, the first sits 0.30 behind centre and the second 0.35 ahead; a lone
        // rider is centred.
        final float offset = this.getPassengers().size() > 1 ? (i == 0 ? -0.30F : 0.35F) : 0.0F;
        final Vec3 forward = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(offset);
        // Players sit 0.35 lower: for example, sled y plus 0.05 minus 0.35 gives y minus 0.30.
        final double y = this.getY() + this.getPassengersRidingOffset() + (passenger instanceof Player ? -0.35D : 0.0D);
        move.accept(passenger, this.getX() + forward.x, y, this.getZ() + forward.z);
        passenger.setYBodyRot(this.getYRot());
    }

    @Override
    public void onPassengerTurned(final Entity passenger) {
        // riders' bodies follow the sled; head turn is limited to 105 degrees either way
        passenger.setYBodyRot(this.getYRot());
        // Example: sled yaw 0 and rider yaw 150 give wrapped 150 and clamped 105. Both the current
        // and previous yaw shift by -45, so the clamp does not show as an interpolated jump.
        final float wrapped = Mth.wrapDegrees(passenger.getYRot() - this.getYRot());
        final float clamped = Mth.clamp(wrapped, -105.0F, 105.0F);
        passenger.yRotO += clamped - wrapped;
        passenger.setYRot(passenger.getYRot() + clamped - wrapped);
        passenger.setYHeadRot(passenger.getYRot());
    }

    @Override
    public void tick() {
        super.tick();

        if (this.isLocalInstanceAuthoritative()) {
            this.applyPhysics();

            if (this.level().isClientSide() && this.getControllingPassenger() instanceof final Player rider) {
                this.steer(rider);
            }

            this.move(MoverType.SELF, this.getDeltaMovement());
        } else {
            // A following instance does not simulate; its position comes from interpolation.
            this.setDeltaMovement(Vec3.ZERO);
        }

        this.applyEffectsFromBlocks();

        // A following instance had its velocity zeroed above, so its speed is how far it moved
        // since the last tick.
        final double speed = this.isLocalInstanceAuthoritative() || this.lastPosition == null
                ? this.getDeltaMovement().horizontalDistance()
                : this.position().subtract(this.lastPosition).horizontalDistance();
        this.lastPosition = this.position();
        // Kicks up particles of the block below, or snow if that block is air.
        if (this.onGround() && speed > 0.25D && this.level().isClientSide()) {
            final BlockState below = this.level().getBlockState(this.blockPosition().below());
            this.level().addParticle(new BlockParticleOption(
                            ParticleTypes.BLOCK, below.isAir() ? Blocks.SNOW_BLOCK.defaultBlockState() : below),
                    this.getX() + (this.random.nextDouble() - 0.5D) * 0.8D, this.getY() + 0.1D,
                    this.getZ() + (this.random.nextDouble() - 0.5D) * 0.8D, 0.0D, 0.1D, 0.0D);
        }
        // Plays every 8 ticks; pitch rises with speed, so a speed of 1.0 gives pitch 1.1.
        if (!this.level().isClientSide() && this.onGround() && speed > 0.3D && this.tickCount % 8 == 0) {
            this.playSound(SoundEvents.POWDER_SNOW_STEP, 0.4F, 0.8F + (float) speed * 0.3F);
        }
    }

    /**
     * Counts as slippery if the block 0.2 below is in the snow or ice tag or is powder snow, or if
     * the sled's own block is a snow layer.
     */
    private boolean onSnow() {
        final BlockPos below = BlockPos.containing(this.getX(), this.getY() - 0.2D, this.getZ());
        final BlockState state = this.level().getBlockState(below);
        final BlockState at = this.level().getBlockState(this.blockPosition());
        return state.is(BlockTags.SNOW) || state.is(BlockTags.ICE)
                || at.is(Blocks.SNOW) || state.is(Blocks.POWDER_SNOW);
    }

    /**
     * Friction keeps 98.5% of horizontal speed per tick on snow, 80% on other ground and 98% in
     * the air, so snow slides last far longer.
     */
    private void applyPhysics() {
        final Vec3 v = this.getDeltaMovement();
        final boolean ground = this.onGround();
        final boolean slippery = ground && this.onSnow();

        // low on snow = slow to stop (big slide), never instant
        final double friction = ground ? (slippery ? 0.985D : 0.80D) : 0.98D;

        final Vec3 facing = Vec3.directionFromRotation(0.0F, this.getYRot());
        double vx = v.x;
        double vz = v.z;

        // Landing after a real drop turns part of the fall speed into forward push, more on snow.
        if (ground && !this.wasOnGround && this.lastFallSpeed > 0.08D) {
            // Example: landing on snow with lastFallSpeed 0.5 adds 0.45 along the facing
            // direction; off snow it adds 0.15.
            final double boost = this.lastFallSpeed * (slippery ? 0.9D : 0.3D);
            vx += facing.x * boost;
            vz += facing.z * boost;
        }

        // on the ground, turn the velocity toward the way the sled faces
        final double hs = Math.sqrt(vx * vx + vz * vz);
        // Blends 75% toward the facing direction while keeping speed hs. The sign keeps a backward
        // slide going backward instead of flipping it forward.
        if (hs > 1.0E-4D && ground) {
            final double sign = (vx * facing.x + vz * facing.z) >= 0.0D ? 1.0D : -1.0D;
            vx = Mth.lerp(0.75D, vx, facing.x * hs * sign);
            vz = Mth.lerp(0.75D, vz, facing.z * hs * sign);
        }

        vx *= friction;
        vz *= friction;

        // A small steady -0.04 on the ground keeps the sled pressed down so onGround stays true;
        // in the air it acts as gravity each tick.
        double vy = ground ? -0.04D : v.y - 0.04D;
        final double h = Math.sqrt(vx * vx + vz * vz);
        if (h > MAX_SPEED) {
            // Example: a horizontal speed of 1.5 is scaled by 1.1/1.5 to exactly 1.1, keeping its
            // direction.
            vx *= MAX_SPEED / h;
            vz *= MAX_SPEED / h;
        }

        this.lastFallSpeed = ground ? 0.0D : Math.max(0.0D, -vy);
        this.wasOnGround = ground;

        this.setDeltaMovement(vx, vy, vz);
    }

    private void steer(final Player rider) {
        final Vec3 v = this.getDeltaMovement();
        final double speed = v.horizontalDistance();

        // Turning gets sharper with speed: xxa 1 at speed 0.5 turns 4.5 degrees per tick, and
        // positive xxa lowers the yaw.
        final float turn = rider.xxa * (2.5F + (float) speed * 4.0F);
        this.setYRot(this.getYRot() - turn);

        // Gentle nudge only; the downhill drop is the real engine.
        if (rider.zza > 0.0F && speed < 0.22D && this.onGround()) {
            // Only applies below speed 0.22 on the ground, so it cannot build speed on its own.
            final Vec3 push = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(0.02D);
            this.setDeltaMovement(v.add(push.x, 0.0D, push.z));
        } else if (rider.zza < 0.0F) {
            // Backward input brakes by 12% of horizontal speed per tick and leaves vertical speed
            // alone.
            this.setDeltaMovement(v.multiply(0.88D, 1.0D, 0.88D));
        }
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        // Followers interpolate over 10 steps, smoother than the sleigh's 4.
        return LinearInterpolationHandler.create(this, 10);
    }

    @Override
    public float maxUpStep() {
        // Step up at most 0.6 blocks.
        return 0.6F;
    }
}
