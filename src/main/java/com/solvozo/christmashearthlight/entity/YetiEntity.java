/*
 * Defines a large hostile boss mob whose special attacks run as server-side countdown timers and
 * appear on clients as animations, carried over by entity event bytes. An AI goal starts an action
 * by setting a timer and broadcasting an event. aiStep then counts the timer down and fires the
 * slam impact, the ice volley or the chest-beat sounds at fixed offsets, while isBusy keeps the
 * attack goals and navigation idle until the timers reach zero. Clients receive each event in
 * handleEntityEvent and start the matching AnimationState. A boss bar follows health and is shown
 * to each player who starts tracking the entity.
 */
package com.solvozo.christmashearthlight.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public class YetiEntity extends Monster {
   /**
    * Each yeti gets its own bar with a random id; NOTCHED_10 splits it into ten notches, which at
    * 180 max health is 18 health per notch.
    */
   private final ServerBossEvent bossBar = new ServerBossEvent(
      UUID.randomUUID(), Component.translatable("entity.christmas_hearthlight.yeti"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10
   );

   /**
    * These ids are sent by broadcastEntityEvent and matched in handleEntityEvent.
    */
   public static final byte EV_SWIPE_RIGHT = 4;
   public static final byte EV_SLAM = 5;
   public static final byte EV_ROAR = 70;
   public static final byte EV_THROW = 72;
   public static final byte EV_BEAT = 73;
   public static final byte EV_SWIPE_LEFT = 74;

   /**
    * Action lengths in ticks, used both by the server timers and by the client animations so both
    * end together; SLAM_IMPACT and THROW_RELEASE are how many ticks after the start the effect
    * fires.
    */
   static final int SLAM_TICKS = 26;
   static final int SLAM_IMPACT = 13;
   static final int THROW_TICKS = 20;
   static final int THROW_RELEASE = 13;
   static final int BEAT_TICKS = 32;
   static final int ROAR_TICKS = 44;
   static final int DEATH_TICKS = 40;

   /**
    * Client-side animation states; play stops the six action states but leaves idle and death
    * running.
    */
   public final AnimationState idleState = new AnimationState();
   public final AnimationState roarState = new AnimationState();
   public final AnimationState swipeLeftState = new AnimationState();
   public final AnimationState swipeRightState = new AnimationState();
   public final AnimationState slamState = new AnimationState();
   public final AnimationState throwState = new AnimationState();
   public final AnimationState beatState = new AnimationState();
   public final AnimationState deathState = new AnimationState();

   /**
    * Client tick at which the current action animation ends, written by play as tickCount plus the
    * action length.
    */
   public int actionUntil;

   /**
    * slamTimer, throwTimer, beatTimer and roarTimer count down once per server tick in aiStep, and
    * isBusy is true while any is above zero; roarCooldown only gates the next roar.
    */
   private int slamTimer;
   private int throwTimer;
   private int beatTimer;
   private int roarTimer;
   private int roarCooldown;
   /**
    * Flips on each melee swing so left and right swipes alternate.
    */
   private boolean swipeLeft;

   public YetiEntity(EntityType<? extends Monster> type, Level level) {
      super(type, level);
      this.xpReward = 60;
      // A step height of one lets it walk up full blocks without jumping.
      this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return Monster.createMonsterAttributes()
         .add(Attributes.MAX_HEALTH, 180.0)
         .add(Attributes.ARMOR, 6.0)
         .add(Attributes.MOVEMENT_SPEED, 0.28)
         .add(Attributes.ATTACK_DAMAGE, 11.0)
         .add(Attributes.ATTACK_KNOCKBACK, 1.2)
         .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
         .add(Attributes.FOLLOW_RANGE, 40.0);
   }

   public static boolean checkYetiSpawnRules(EntityType<YetiEntity> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
      // Uses the monster spawn rules that ignore light level, then keeps only one attempt in four.
      return Monster.checkAnyLightMonsterSpawnRules(type, level, reason, pos, random) && random.nextInt(4) == 0;
   }

   @Override
   protected void registerGoals() {
      // Slam and volley rank above melee so they can cut into a chase; both end at once and leave
      // the timers to carry the action.
      this.goalSelector.addGoal(0, new FloatGoal(this));
      this.goalSelector.addGoal(1, new YetiEntity.SlamGoal());
      this.goalSelector.addGoal(2, new YetiEntity.IceVolleyGoal());
      this.goalSelector.addGoal(3, new YetiEntity.YetiMeleeGoal());
      this.goalSelector.addGoal(4, new YetiEntity.ChestBeatGoal());
      this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
      this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
      this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
      this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
      this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
   }

   @Override
   public boolean doHurtTarget(ServerLevel level, Entity target) {
      // Only a landed hit adds the 0.35 upward kick and the sound; slamImpact calls hurt directly
      // and skips this.
      boolean hit = super.doHurtTarget(level, target);
      if (hit) {
         target.setDeltaMovement(target.getDeltaMovement().add(0.0, 0.35, 0.0));
         this.playSound(SoundEvents.RAVAGER_ATTACK, 1.0F, 0.8F);
      }

      return hit;
   }

   @Override
   public void handleEntityEvent(byte id) {
      switch (id) {
         case EV_SWIPE_RIGHT:
            this.play(this.swipeRightState, 15);
            break;
         case EV_SLAM:
            this.play(this.slamState, SLAM_TICKS);
            break;
         case EV_ROAR:
            this.play(this.roarState, ROAR_TICKS);
            break;
         case EV_THROW:
            this.play(this.throwState, THROW_TICKS);
            break;
         case EV_BEAT:
            this.play(this.beatState, BEAT_TICKS);
            break;
         case EV_SWIPE_LEFT:
            this.play(this.swipeLeftState, 15);
            break;
         case 3:
            // Death animation, then the vanilla death handling
            this.play(this.deathState, DEATH_TICKS);
         default:
            super.handleEntityEvent(id);
      }
   }

   private void play(AnimationState state, int ticks) {
      // Idle and death are left out of this list, so idle keeps looping under actions and a late
      // action event cannot stop a death clip.
      for (AnimationState s : new AnimationState[]{this.roarState, this.swipeLeftState, this.swipeRightState, this.slamState, this.throwState, this.beatState}) {
         s.stop();
      }

      state.start(this.tickCount);
      this.actionUntil = this.tickCount + ticks;
   }

   public boolean isBusy() {
      // Read by the attack goals, by setTarget and by customServerAiStep.
      return this.slamTimer > 0 || this.throwTimer > 0 || this.beatTimer > 0 || this.roarTimer > 0;
   }

   @Override
   public void aiStep() {
      super.aiStep();
      // Clients only loop idle and spawn snowflakes; the timers below advance on the server alone,
      // so every timed effect happens there.
      if (this.level().isClientSide()) {
         this.idleState.startIfStopped(this.tickCount);
         if (this.random.nextInt(4) == 0) {
            this.level().addParticle(ParticleTypes.SNOWFLAKE, this.getRandomX(0.8), this.getRandomY(), this.getRandomZ(0.8), 0.0, -0.02, 0.0);
         }

         return;
      }

      // The pre-decrement runs only while the timer is positive; with 26 and 13 the impact fires
      // when the timer drops to 13, the 13th tick after startSlam.
      if (this.slamTimer > 0 && --this.slamTimer == SLAM_TICKS - SLAM_IMPACT) {
         this.slamImpact();
      }

      // The volley fires when throwTimer reaches 7, 13 ticks after the start; the timer still
      // counts down if the target is gone, but then no shards are thrown.
      if (this.throwTimer > 0 && --this.throwTimer == THROW_TICKS - THROW_RELEASE && this.getTarget() != null) {
         this.throwVolley(this.getTarget());
      }

      if (this.beatTimer > 0) {
         // Drum sound every 4 ticks during the middle of the chest beat
         int t = BEAT_TICKS - --this.beatTimer;
         if (t >= 4 && t <= 24 && t % 4 == 0) {
            this.playSound(SoundEvents.RAVAGER_STEP, 1.6F, 0.55F + this.random.nextFloat() * 0.1F);
         }
      }

      if (this.roarTimer > 0) {
         // roarTimer has no effect of its own; it only keeps isBusy true for the 44 ticks of the
         // roar.
         --this.roarTimer;
      }

      if (this.roarCooldown > 0) {
         --this.roarCooldown;
      }
   }

   @Override
   public void setTarget(@Nullable LivingEntity target) {
      // old is read before super.setTarget replaces it, so the roar fires only when the yeti goes
      // from no target to a player, not when it switches targets.
      LivingEntity old = this.getTarget();
      super.setTarget(target);
      if (!this.level().isClientSide() && target instanceof Player && old == null && this.roarCooldown <= 0 && !this.isBusy() && this.isAlive()) {
         this.roarTimer = ROAR_TICKS;
         this.roarCooldown = 600;
         this.level().broadcastEntityEvent(this, EV_ROAR);
         this.playSound(SoundEvents.RAVAGER_ROAR, 2.2F, 0.6F);
      }
   }

   @Override
   protected void tickDeath() {
      // Replaces the normal death countdown so the body stays for DEATH_TICKS, the same 40 ticks
      // the client death animation runs; deathTime increments on both sides.
      this.deathTime++;
      if (this.deathTime == 18) {
         this.playSound(SoundEvents.RAVAGER_STUNNED, 2.0F, 0.6F);
      }

      // Removal happens on the server only, and the isRemoved check keeps it to one broadcast and
      // one removal.
      if (this.deathTime >= DEATH_TICKS && !this.level().isClientSide() && !this.isRemoved()) {
         this.level().broadcastEntityEvent(this, (byte) 60);
         this.remove(Entity.RemovalReason.KILLED);
      }
   }

   protected void playStepSound(BlockPos pos, BlockState state) {
      this.playSound(SoundEvents.RAVAGER_STEP, 0.7F, 0.75F);
   }

   @Override
   protected void customServerAiStep(ServerLevel level) {
      super.customServerAiStep(level);
      // While an action runs, the path is dropped every tick so the yeti stands still, but it
      // keeps turning toward its target.
      if (this.isBusy()) {
         this.getNavigation().stop();
         if (this.getTarget() != null) {
            this.getLookControl().setLookAt(this.getTarget(), 30.0F, 30.0F);
         }
      }

      // Progress is health over max health, e.g. 90 of 180 shows half a bar.
      this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());
   }

   private void startSlam() {
      // aiStep counts this timer down to the impact, while the event makes clients play the
      // 26-tick slam animation.
      this.slamTimer = SLAM_TICKS;
      this.level().broadcastEntityEvent(this, EV_SLAM);
      this.playSound(SoundEvents.RAVAGER_ROAR, 1.6F, 0.7F);
   }

   private void slamImpact() {
      this.playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.0F, 0.6F);
      if (this.level() instanceof ServerLevel server) {
         server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SNOW_BLOCK.defaultBlockState()), this.getX(), this.getY() + 0.2, this.getZ(), 80, 2.5, 0.2, 2.5, 0.2);
         server.sendParticles(ParticleTypes.SNOWFLAKE, this.getX(), this.getY() + 1.0, this.getZ(), 60, 3.0, 1.0, 3.0, 0.05);
      }

      List<LivingEntity> near = this.level()
         .getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(5.0), e -> e != this && !(e instanceof YetiEntity));

      for (LivingEntity e : near) {
         Vec3 away = e.position().subtract(this.position()).normalize();
         e.hurt(this.damageSources().mobAttack(this), 6.0F);
         // Flings each victim outward at 1.4 times the unit direction and 0.7 upward.
         e.push(away.x * 1.4, 0.7, away.z * 1.4);
         // 80 ticks of Slowness at amplifier 2, which is level III.
         e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 2), this);
         // Adds 120 frozen ticks but caps at 100 past the freezing threshold; with a threshold of
         // 140, a victim at 0 goes to 120, one at 200 goes to 240 rather than 320.
         e.setTicksFrozen(Math.min(e.getTicksRequiredToFreeze() + 100, e.getTicksFrozen() + 120));
      }
   }

   private void throwVolley(LivingEntity target) {
      this.playSound(SoundEvents.SNOW_GOLEM_SHOOT, 1.6F, 0.5F);

      // Three shards fanned out sideways around the target
      for (int i = -1; i <= 1; i++) {
         IceShardEntity shard = new IceShardEntity(this.level(), this, 6.0F);
         shard.setPos(this.getX(), this.getEyeY() - 0.4, this.getZ());
         double dx = target.getX() - this.getX();
         // Aims at a point one block under the target's eyes, measured from the shard's own start
         // height.
         double dy = target.getEyeY() - 1.0 - shard.getY();
         double dz = target.getZ() - this.getZ();
         // Extra upward aim grows with horizontal distance to make up for drop: at 10 blocks it
         // adds 1.5.
         double arc = Math.sqrt(dx * dx + dz * dz) * 0.15;
         // (-dz, 0, dx) is horizontal and at right angles to the aim, so i of -1, 0 and 1 shifts
         // the aim 1.2 blocks to one side, not at all, or to the other.
         Vec3 side = new Vec3(-dz, 0.0, dx).normalize().scale(i * 1.2);
         shard.shoot(dx + side.x, dy + arc, dz + side.z, 1.4F, 2.0F);
         this.level().addFreshEntity(shard);
      }
   }

   @Override
   public void startSeenByPlayer(ServerPlayer player) {
      super.startSeenByPlayer(player);
      // The bar is shown to exactly the players tracking the entity, joining and leaving with
      // tracking.
      this.bossBar.addPlayer(player);
   }

   @Override
   public void stopSeenByPlayer(ServerPlayer player) {
      super.stopSeenByPlayer(player);
      this.bossBar.removePlayer(player);
   }

   @Override
   protected void readAdditionalSaveData(ValueInput tag) {
      super.readAdditionalSaveData(tag);
      // The bar is built with the default name, so a loaded custom name has to be copied onto it.
      if (this.hasCustomName()) {
         this.bossBar.setName(this.getDisplayName());
      }
   }

   @Override
   public void setCustomName(Component name) {
      super.setCustomName(name);
      this.bossBar.setName(this.getDisplayName());
   }

   public boolean canFreeze() {
      // Keeps the yeti from building up freeze the way its slam victims do.
      return false;
   }

   @Override
   public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
      // The first six blocks of a fall are free: a 9-block fall is passed on as 3, and 6 or less
      // returns false with no damage.
      return distance > 6.0 && super.causeFallDamage(distance - 6.0, multiplier, source);
   }

   protected SoundEvent getAmbientSound() {
      return SoundEvents.POLAR_BEAR_AMBIENT;
   }

   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.POLAR_BEAR_HURT;
   }

   protected SoundEvent getDeathSound() {
      return SoundEvents.POLAR_BEAR_DEATH;
   }

   @Override
   public float getVoicePitch() {
      return 0.55F;
   }

   @Override
   protected float getSoundVolume() {
      return 2.0F;
   }

   private class ChestBeatGoal extends Goal {
      /**
       * Counts down each time canUse is polled, not each tick, so the first beat needs at least
       * 100 polls.
       */
      private int cooldown = 100;

      ChestBeatGoal() {
         // MOVE and LOOK keep strolling and looking-around goals off during the beat.
         this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         // The decrement comes before the busy check, so the cooldown drains even while another
         // action runs.
         if (--this.cooldown <= 0 && !YetiEntity.this.isBusy()) {
            LivingEntity target = YetiEntity.this.getTarget();
            if (target == null) {
               return false;
            } else {
               double d = YetiEntity.this.distanceToSqr(target);
               // Squared range: between 5 and 20 blocks, and then only a 1 in 60 chance per poll.
               return d > 25.0 && d < 400.0 && YetiEntity.this.random.nextInt(60) == 0;
            }
         } else {
            return false;
         }
      }

      @Override
      public void start() {
         YetiEntity.this.beatTimer = BEAT_TICKS;
         YetiEntity.this.level().broadcastEntityEvent(YetiEntity.this, EV_BEAT);
         YetiEntity.this.playSound(SoundEvents.RAVAGER_ROAR, 1.4F, 0.9F);
         // The next beat waits 200 to 399 polls.
         this.cooldown = 200 + YetiEntity.this.random.nextInt(200);
      }

      @Override
      public boolean canContinueToUse() {
         // Runs until aiStep drains beatTimer, holding the goal's flags for all 32 ticks.
         return YetiEntity.this.beatTimer > 0;
      }
   }

   private class IceVolleyGoal extends Goal {
      private int cooldown = 40;

      IceVolleyGoal() {
         // LOOK only, so it can start while a movement goal runs; isBusy then halts navigation in
         // customServerAiStep.
         this.setFlags(EnumSet.of(Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         // At or below zero the cooldown keeps falling, so the volley fires on the first poll
         // where the target is over 7 blocks away (49 squared) and in sight.
         if (--this.cooldown > 0) {
            return false;
         } else {
            LivingEntity target = YetiEntity.this.getTarget();
            return target != null && !YetiEntity.this.isBusy() && YetiEntity.this.distanceToSqr(target) > 49.0 && YetiEntity.this.hasLineOfSight(target);
         }
      }

      @Override
      public void start() {
         LivingEntity target = YetiEntity.this.getTarget();
         if (target != null) {
            YetiEntity.this.getLookControl().setLookAt(target, 30.0F, 30.0F);
            YetiEntity.this.throwTimer = THROW_TICKS;
            YetiEntity.this.level().broadcastEntityEvent(YetiEntity.this, EV_THROW);
            YetiEntity.this.playSound(SoundEvents.POLAR_BEAR_WARNING, 1.5F, 0.6F);
         }

         // Reset even when the target has vanished, to 70 to 109 polls.
         this.cooldown = 70 + YetiEntity.this.random.nextInt(40);
      }

      @Override
      public boolean canContinueToUse() {
         // One-shot: start only arms throwTimer, and aiStep releases the shards.
         return false;
      }
   }

   private class SlamGoal extends Goal {
      private int cooldown = 60;

      SlamGoal() {
         this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         if (--this.cooldown > 0) {
            return false;
         } else {
            LivingEntity target = YetiEntity.this.getTarget();
            // Needs the target within 4 blocks (16 squared) and the yeti on the ground.
            return target != null && !YetiEntity.this.isBusy() && YetiEntity.this.onGround() && YetiEntity.this.distanceToSqr(target) < 16.0;
         }
      }

      @Override
      public void start() {
         // Halts the path at once instead of waiting for the first busy tick in
         // customServerAiStep.
         YetiEntity.this.getNavigation().stop();
         YetiEntity.this.startSlam();
         // The next slam waits 140 to 219 polls.
         this.cooldown = 140 + YetiEntity.this.random.nextInt(80);
      }

      @Override
      public boolean canContinueToUse() {
         return false;
      }
   }

   private class YetiMeleeGoal extends MeleeAttackGoal {
      private int windup;

      YetiMeleeGoal() {
         // Chases at 1.1 times speed, and true keeps it chasing a target it cannot see.
         super(YetiEntity.this, 1.1, true);
      }

      @Override
      public boolean canUse() {
         // isBusy keeps melee from starting during another action and ends it as soon as a slam or
         // volley begins.
         return !YetiEntity.this.isBusy() && super.canUse();
      }

      @Override
      public boolean canContinueToUse() {
         return !YetiEntity.this.isBusy() && super.canContinueToUse();
      }

      @Override
      public void stop() {
         super.stop();
         // Clearing windup stops an interrupted swipe from landing after the goal restarts.
         this.windup = 0;
      }

      private double reachSqr(LivingEntity target) {
         // Squared doubled width plus the plain target width: a width of 1.5 and a target width of
         // 0.6 give 9.6, about 3.1 blocks.
         return this.mob.getBbWidth() * 2.0F * this.mob.getBbWidth() * 2.0F + target.getBbWidth();
      }

      // Swipe starts a short windup; the hit lands when it runs out if the target is still close
      @Override
      protected void checkAndPerformAttack(LivingEntity target) {
         double distSqr = this.mob.distanceToSqr(target);
         if (this.windup > 0) {
            // The landing check allows 1.4 times the reach, so a target that stepped back a little
            // is still hit; one farther off makes the swipe miss with its cooldown already spent.
            if (--this.windup == 0 && distSqr <= this.reachSqr(target) * 1.4) {
               YetiEntity.this.doHurtTarget(getServerLevel(YetiEntity.this), target);
            }
         } else if (distSqr <= this.reachSqr(target) && this.getTicksUntilNextAttack() <= 0) {
            // The attack cooldown restarts when the swing begins, not when it lands.
            this.resetAttackCooldown();
            YetiEntity.this.swipeLeft = !YetiEntity.this.swipeLeft;
            YetiEntity.this.level().broadcastEntityEvent(YetiEntity.this, YetiEntity.this.swipeLeft ? EV_SWIPE_LEFT : EV_SWIPE_RIGHT);
            YetiEntity.this.playSound(SoundEvents.POLAR_BEAR_WARNING, 1.0F, 0.7F);
            this.windup = 7;
         }
      }
   }
}
