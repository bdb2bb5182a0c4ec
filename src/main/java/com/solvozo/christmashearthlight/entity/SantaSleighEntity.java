/*
 * A non-saved flying entity that works through a route of stops given by configure, then flies to
 * an exit point and removes itself. On the server, tick moves a cursor through the stop list. It
 * flies in a straight line toward a hover point above the current stop and calls deliver when
 * close enough. Past the last stop it targets the exit instead. On the client, tick only spawns
 * trail particles and returns. With an empty route or no configure call, the sleigh heads straight
 * for the exit, which defaults to Vec3.ZERO.
 */
package com.solvozo.christmashearthlight.entity;

import com.solvozo.christmashearthlight.sound.ModSounds;
import com.solvozo.christmashearthlight.tree.TreeGifts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Flies from stop to stop delivering gifts, then heads for its exit point and vanishes.
 * Client: glowing trail and snowflakes behind the sleigh.
 */
public class SantaSleighEntity extends Entity {

    /**
     * A route point: tree stops get gifts placed around the block, other stops get one dropped
     * item.
     */
    public record Stop(BlockPos pos, boolean tree) {
    }

    private static final double SPEED = 0.62;

    private final List<Stop> stops = new ArrayList<>();
    /**
     * Position of the next stop in stops; it equals stops.size() once every stop has been
     * delivered.
     */
    private int index;
    private Vec3 exit = Vec3.ZERO;
    /**
     * Server ticks counted by tick; past 6000 the sleigh discards itself, even if the route is
     * unfinished.
     */
    private int life;

    public SantaSleighEntity(final EntityType<?> type, final Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    /**
     * Replaces any earlier route and restarts from the first stop.
     */
    public void configure(final List<Stop> route, final Vec3 exitPoint) {
        this.stops.clear();
        this.stops.addAll(route);
        this.index = 0;
        this.exit = exitPoint;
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
    public boolean shouldBeSaved() {
        // Not saved, so a sleigh is lost on unload or save rather than restored, which fits with
        // the empty save data that could not restore its route.
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(final double distance) {
        // 65536 is 256 squared, so the sleigh renders out to 256 blocks.
        return distance < 65536.0D;
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide()) {
            // A point 1.6 blocks behind the sleigh along its yaw, where the trail is drawn.
            final Vec3 back = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(-1.6D);
            for (int i = 0; i < 2; i++) {
                this.level().addParticle(ParticleTypes.END_ROD,
                        this.getX() + back.x + this.random.nextGaussian() * 0.4D,
                        this.getY() + 0.3D,
                        this.getZ() + back.z + this.random.nextGaussian() * 0.4D,
                        0.0D, -0.01D, 0.0D);
            }
            this.level().addParticle(ParticleTypes.SNOWFLAKE,
                    this.getX() + back.x, this.getY() + 0.2D, this.getZ() + back.z, 0.0D, -0.05D, 0.0D);
            return;
        }

        // A sleigh with this tag is frozen on the server: no lifetime count, bells or movement.
        if (this.entityTags().contains("christmas_hearthlight.still")) {
            return; // parked: does nothing
        }

        if (++this.life > 6000) {
            this.discard();
            return;
        }

        // Bells ring on life 1, 51, 101 and so on, every 50 ticks.
        if (this.life % 50 == 1) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    ModSounds.SLEIGH_BELLS.get(), SoundSource.NEUTRAL, 4.0F, 1.0F);
        }

        Vec3 goal;
        final Stop stop = this.index < this.stops.size() ? this.stops.get(this.index) : null;

        if (stop != null) {
            final Vec3 at = Vec3.atBottomCenterOf(stop.pos());
            final double horizontal = Math.sqrt(Math.pow(at.x - this.getX(), 2) + Math.pow(at.z - this.getZ(), 2));
            // Cruises 24 blocks above the stop while 24 or more blocks away horizontally, then
            // drops to 7 above a tree or 12 above another stop.
            final double height = horizontal < 24.0D ? (stop.tree() ? 7.0D : 12.0D) : 24.0D;
            goal = at.add(0.0D, height, 0.0D);

            // Delivers within 2.5 blocks horizontally and 4 of the hover height; the index++
            // ensures each stop is delivered once.
            if (horizontal < 2.5D && Math.abs(this.getY() - goal.y) < 4.0D) {
                this.deliver(stop);
                this.index++;
            }
        } else {
            goal = this.exit;
            if (this.position().distanceToSqr(this.exit) < 3.0D * 3.0D) {
                this.discard();
                return;
            }
        }

        final Vec3 to = goal.subtract(this.position());
        // The last step is clamped to land exactly on the goal: at 0.3 blocks away it moves 0.3,
        // not 0.62.
        final Vec3 step = to.length() < SPEED ? to : to.normalize().scale(SPEED);

        this.setDeltaMovement(step);
        this.setPos(this.getX() + step.x, this.getY() + step.y, this.getZ() + step.z);
        // Yaw is left unchanged on near-vertical steps, so the heading does not snap when climbing
        // or descending in place.
        if (step.horizontalDistanceSqr() > 1.0E-4D) {
            this.setYRot((float) (Mth.atan2(-step.x, step.z) * 180.0D / Mth.PI));
        }
    }

    private void deliver(final Stop stop) {
        if (!(this.level() instanceof ServerLevel server)) return;

        server.sendParticles(ParticleTypes.SNOWFLAKE, this.getX(), this.getY(), this.getZ(),
                40, 1.0D, 0.5D, 1.0D, 0.05D);
        server.playSound(null, this.getX(), this.getY(), this.getZ(),
                ModSounds.SANTA_HOHOHO.get(), SoundSource.NEUTRAL, 3.0F, 1.0F);

        if (stop.tree()) {
            // Places one or two gifts.
            TreeGifts.placeAround(server, stop.pos(), this.random, 1 + this.random.nextInt(2));
        } else {
            // The gift spawns half a block below the sleigh and starts falling at 0.1 per tick.
            final ItemEntity gift = new ItemEntity(server, this.getX(), this.getY() - 0.5D, this.getZ(),
                    TreeGifts.rollGift(server, this.position()));
            gift.setDeltaMovement(0.0D, -0.1D, 0.0D);
            gift.setGlowingTag(true); // so you can spot it falling
            server.addFreshEntity(gift);
        }
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this, 4);
    }

    @Override
    public boolean hurtServer(final ServerLevel level, final DamageSource source, final float amount) {
        // Ignores all damage.
        return false;
    }
}
