package com.solvozo.christmashearthlight.entity;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.sound.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Reindeer — tamed by feeding, then ridden, and flown while saddled with a rider who carries a sleigh bell, if the
 * server config allows reindeer flight.
 *
 * <p>Holding jump takes off and climbs; holding forward flies along the rider's look direction, and with no input the
 * reindeer sinks slowly. Gravity is off while flying.
 */
public class ReindeerEntity extends AbstractHorse {
	/**
	 * Synced so the client can show the Rudolph nose glow.
	 */
	private static final EntityDataAccessor<Boolean> RUDOLPH = SynchedEntityData.defineId(ReindeerEntity.class, EntityDataSerializers.BOOLEAN);

	/** Flight state, driven from {@link #tickRidden}. */
	private boolean flying;
	/**
	 * Ticks since takeoff. A landing only ends flight after more than 10.
	 */
	private int flightTicks;

	/** Ticks spent airborne with a bell-carrying rider — the sleigh-bell timer. Server-only. */
	private int airborne;

	public ReindeerEntity(EntityType<? extends AbstractHorse> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base values. randomizeAttributes replaces them on each new spawn.
		return createBaseHorseAttributes().add(Attributes.MAX_HEALTH, 24.0D).add(Attributes.MOVEMENT_SPEED, 0.26D).add(Attributes.JUMP_STRENGTH, 0.7D);
	}

	public static boolean checkReindeerSpawnRules(EntityType<ReindeerEntity> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
		BlockState below = level.getBlockState(pos.below());
		boolean ground = below.is(BlockTags.ANIMALS_SPAWNABLE_ON) || below.is(Blocks.SNOW_BLOCK) || below.is(Blocks.SNOW) || below.is(BlockTags.DIRT);
		// Raw light of 9 or more at the spawn block, with no sky darkening subtracted.
		return ground && level.getRawBrightness(pos, 0) > 8;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(RUDOLPH, false);
	}

	public boolean isRudolph() {
		return this.entityData.get(RUDOLPH);
	}

	public void setRudolph(boolean rudolph) {
		this.entityData.set(RUDOLPH, rudolph);
	}

	public boolean isFlying() {
		return this.flying;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Rudolph", this.isRudolph());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput tag) {
		super.readAdditionalSaveData(tag);
		this.setRudolph(tag.getBooleanOr("Rudolph", false));
	}

	@Nullable
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData data) {
		// Wild reindeer are Rudolph 5% of the time.
		this.setRudolph(level.getRandom().nextFloat() < 0.05F);
		return super.finalizeSpawn(level, difficulty, reason, data);
	}

	@Override
	protected void randomizeAttributes(RandomSource random) {
		// Health 20–27, speed 0.24–0.30 and jump 0.6–0.8.
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0D + random.nextInt(8));
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.24D + random.nextDouble() * 0.06D);
		this.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.6D + random.nextDouble() * 0.2D);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(Items.CARROT) || stack.is(Items.APPLE) || stack.is(Items.SWEET_BERRIES) || stack.is(Items.GOLDEN_CARROT);
	}

	/** Feeding heals, grows, tames and can begin a breeding; golden carrot does the most. */
	@Override
	protected boolean handleEating(Player player, ItemStack stack) {
		// Reindeer foods are handled here; anything else goes to the horse logic.
		if (!(stack.is(Items.SWEET_BERRIES) || stack.is(Items.CARROT) || stack.is(Items.APPLE) || stack.is(Items.GOLDEN_CARROT))) {
			return super.handleEating(player, stack);
		}
		boolean golden = stack.is(Items.GOLDEN_CARROT);
		boolean ate = false;
		if (this.getHealth() < this.getMaxHealth()) {
			// Golden carrot: heal 6, age 120, temper 10. Other foods: 2, 30 and 4.
			this.heal(golden ? 6.0F : 2.0F);
			ate = true;
		}
		if (this.isBaby()) {
			this.ageUp(golden ? 120 : 30);
			ate = true;
		}
		// Temper stops rising once it reaches its maximum.
		if (!this.isTamed() && this.getTemper() < this.getMaxTemper()) {
			this.modifyTemper(golden ? 10 : 4);
			ate = true;
		}
		// A golden carrot puts a tamed adult in love.
		if (golden && this.isTamed() && this.getAge() == 0 && !this.isInLove()) {
			this.setInLove(player);
			ate = true;
		}
		// Play the eating sound only when the food was actually taken.
		if (ate) {
			if (!this.isSilent() && this.getEatingSound() != null) {
				this.level().playSound(null, this.getX(), this.getY(), this.getZ(), this.getEatingSound(), this.getSoundSource(), 1.0F, this.getVoicePitch());
			}
			this.gameEvent(GameEvent.EAT);
		}
		// False when nothing applied. For example, a carrot fed to a tamed adult at full health.
		return ate;
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		// Sneak-clicking a tamed adult opens its inventory; leave that to the horse logic.
		boolean openInventory = !this.isBaby() && this.isTamed() && player.isSecondaryUseActive();
		// Ridden reindeer and sneak-clicks on tamed adults go straight to the horse logic.
		if (this.isVehicle() || openInventory) {
			return super.mobInteract(player, hand);
		}
		ItemStack stack = player.getItemInHand(hand);
		if (!stack.isEmpty()) {
			if (this.isFood(stack)) {
				return this.fedFood(player, stack);
			}
			// An untamed reindeer gets angry at any held item that is neither food nor a saddle. A
			// saddle and an empty hand fall through to the horse logic.
			if (!this.isTamed() && !stack.is(Items.SADDLE)) {
				this.makeMad();
				return InteractionResult.SUCCESS;
			}
		}
		return super.mobInteract(player, hand);
	}

	@Override
	protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
		// The rider sits 1.44 blocks up, times the scale, so lower on a smaller reindeer.
		return new Vec3(0.0D, 1.44D * scale, 0.0D);
	}

	@Override
	public boolean canMate(Animal other) {
		// Both partners must be reindeer and both must be able to parent.
		return other != this && other instanceof ReindeerEntity reindeer && this.canParent() && reindeer.canParent();
	}

	@Nullable
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
		ReindeerEntity child = ModEntities.REINDEER.get().create(level, EntitySpawnReason.BREEDING);
		if (child != null) {
			this.setOffspringAttributes(other, child);
			// A Rudolph parent raises the chance of a Rudolph calf.
			boolean rudolph = this.isRudolph() || (other instanceof ReindeerEntity reindeer && reindeer.isRudolph());
			// The chance is 35% with a Rudolph parent, otherwise the same 5% as in the wild.
			child.setRudolph(this.random.nextFloat() < (rudolph ? 0.35F : 0.05F));
		}
		return child;
	}

	/** Whether the rider carries a sleigh bell — the flight requirement alongside the saddle. */
	public static boolean carriesBell(Player player) {
		// The bell counts anywhere in the inventory, not only in a hand.
		return player.getInventory().hasAnyMatching(s -> s.is(ModItems.SLEIGH_BELL.get()));
	}

	/** Whether this rider may fly right now (server config on + tamed + saddled + bell carried). */
	private boolean canFly(Player rider) {
		// The config is read on every call, so turning it off stops flight on the next ridden
		// tick.
		return ServerConfig.REINDEER_FLIGHT.get() && this.isTamed() && this.isSaddled() && carriesBell(rider);
	}

	@Override
	public boolean canJump() {
		// Suppress the vanilla jump charge for a rider who can fly so it does not fight the flight impulse; allow it
		// otherwise so a bell-less rider can still jump the normal way.
		return !(this.getControllingPassenger() instanceof Player p && this.canFly(p)) && super.canJump();
	}

	@Override
	protected void tickRidden(Player player, Vec3 travel) {
		super.tickRidden(player, travel);
		// Losing any condition mid-air turns gravity back on at once, and the reindeer falls.
		if (!this.canFly(player)) {
			this.stopFlying();
			return;
		}
		boolean up = player.jumping;
		// Pressing jump takes off, from the ground or from mid-air.
		if (up && !this.flying) {
			this.flying = true;
			this.flightTicks = 0;
		}
		// The 10-tick wait keeps takeoff, which starts on the ground, from ending at once. Landing
		// also needs jump released.
		if (this.flying && this.onGround() && !up && this.flightTicks > 10) {
			this.stopFlying();
			return;
		}
		if (this.flying) {
			this.flightTicks++;
			this.setNoGravity(true);
			// Reset every flying tick, so touching down builds up no fall damage.
			this.fallDistance = 0.0D;
			// For example, speed 0.26 gives a target of 0.468 per tick, or 0.676 when sprinting.
			double speed = this.getAttributeValue(Attributes.MOVEMENT_SPEED) * (player.isSprinting() ? 2.6D : 1.8D);
			Vec3 look = player.getLookAngle();
			// Backward input is clamped to zero, so there is no reverse flight. The look vector
			// includes pitch, so forward flight climbs or dives with the view.
			Vec3 wanted = look.scale(Math.max(0.0F, player.zza) * speed);
			// Hold jump to climb, hold forward to keep altitude, otherwise sink slowly.
			double lift = up ? 0.32D : (player.zza > 0.0F ? 0.0D : -0.06D);
			wanted = new Vec3(wanted.x, wanted.y + lift, wanted.z);
			// Eases 18% of the way to the target each tick, so turns and stops are gradual.
			this.setDeltaMovement(this.getDeltaMovement().lerp(wanted, 0.18D));
		}
	}

	private void stopFlying() {
		// Gravity is only restored when this class turned it off.
		if (this.flying) {
			this.flying = false;
			this.setNoGravity(false);
		}
	}

	@Override
	protected Vec3 getRiddenInput(Player player, Vec3 travel) {
		// While flying, the ground steering is zeroed so it does not fight the motion set in
		// tickRidden.
		return this.flying ? Vec3.ZERO : super.getRiddenInput(player, travel);
	}

	@Override
	protected void removePassenger(Entity passenger) {
		super.removePassenger(passenger);
		// A rider who dismounts mid-air leaves the reindeer falling under gravity.
		this.stopFlying();
	}

	@Override
	public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
		// No fall damage while a bell-carrying rider controls it and flight is enabled.
		if (this.getControllingPassenger() instanceof Player p && carriesBell(p) && ServerConfig.REINDEER_FLIGHT.get()) {
			return false;
		}
		return super.causeFallDamage(distance, multiplier, source);
	}

	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide()) {
			// Sleigh bells jingle while a reindeer is airborne with a bell-carrying rider: once shortly after leaving the
			// ground, then every 50 ticks.
			boolean airborneWithBell = !this.onGround() && !this.isInWater()
					&& this.getControllingPassenger() instanceof Player p
					&& carriesBell(p) && ServerConfig.REINDEER_FLIGHT.get();
			// Any tick on the ground, in water or without a bell rider resets the count to 0.
			this.airborne = airborneWithBell ? this.airborne + 1 : 0;
			// The bells ring at ticks 6, 56, 106 and so on while airborne.
			if (this.airborne == 6 || (this.airborne > 6 && (this.airborne - 6) % 50 == 0)) {
				this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
						ModSounds.SLEIGH_BELLS.get(), SoundSource.NEUTRAL, 1.0F, 0.95F + this.random.nextFloat() * 0.1F);
			}
		}
		if (this.level().isClientSide()) {
			// Uses the client's own flying flag; particles appear every other tick.
			if (this.flying && this.tickCount % 2 == 0) {
				this.level().addParticle(ParticleTypes.END_ROD, this.getX() + (this.random.nextDouble() - 0.5D), this.getY() + 0.3D,
						this.getZ() + (this.random.nextDouble() - 0.5D), 0.0D, -0.02D, 0.0D);
			}
			// Checked every 40 ticks with a 1-in-3 chance, so roughly once every 120 ticks.
			if (this.isRudolph() && this.tickCount % 40 == 0 && this.random.nextInt(3) == 0) {
				// An occasional glow particle at the nose.
				Vec3 nose = Vec3.directionFromRotation(0.0F, this.yBodyRot).scale(1.2D);
				this.level().addParticle(ParticleTypes.GLOW, this.getX() + nose.x, this.getY() + 1.5D, this.getZ() + nose.z, 0.0D, 0.0D, 0.0D);
			}
		}
	}

	// Goat sounds in place of the horse ones.

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.GOAT_AMBIENT;
	}

	@Nullable
	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.GOAT_HURT;
	}

	@Nullable
	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.GOAT_DEATH;
	}

	@Nullable
	@Override
	protected SoundEvent getEatingSound() {
		return SoundEvents.GOAT_EAT;
	}

	@Nullable
	@Override
	protected SoundEvent getAngrySound() {
		return SoundEvents.GOAT_SCREAMING_AMBIENT;
	}

	@Override
	public float getVoicePitch() {
		// Pitch 0.75–0.90, lower than the default.
		return 0.75F + this.random.nextFloat() * 0.15F;
	}

	@Override
	public boolean canBeLeashed() {
		return true;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState state) {
		// Quiet and high-pitched horse steps.
		this.playSound(SoundEvents.HORSE_STEP, 0.12F, 1.3F);
	}

	@Override
	public boolean canFreeze() {
		// Powder snow does not freeze reindeer.
		return false;
	}

	@Override
	@Nullable
	public LivingEntity getControllingPassenger() {
		return super.getControllingPassenger();
	}
}
