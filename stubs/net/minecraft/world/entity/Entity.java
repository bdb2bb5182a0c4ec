// Stand-in for the game's entity (the game is not served here): position, motion, riding, synced data and saving, ticked by its level.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    private boolean onGround;
    public int tickCount;
    public double fallDistance;
    public boolean noPhysics;
    private boolean noGravity;
    private boolean glowing;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Component customName;
    private boolean shiftKeyDown;
    private int ticksFrozen;
    private final java.util.Set<String> tags = new java.util.HashSet<>();
    public boolean blocksBuilding;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void tick() {
        // The game's tick also runs fire, water, portal and freezing checks and stores the old
        // position and pitch; this one keeps only the old yaw.
        yRotO = yRot;
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) {
            vehicle.positionRider(this);
        }
    }

    protected void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction move) {
        // The game also subtracts the passenger's own vehicle attachment point; here the rider's
        // feet land exactly on this point.
        Vec3 attach = getPassengerRidingPosition(passenger);
        move.accept(passenger, attach.x, attach.y, attach.z);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(getPassengerAttachmentPoint(passenger, type.getDimensions(), 1.0F));
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0.0, dimensions.height() * scale, 0.0);
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
        return false;
    }

    protected void playStepSound(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
    }

    public void gameEvent(net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> event) {
        level.gameEvent(this, event, blockPosition());
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getX(double scale) {
        return position.x + getBbWidth() * scale;
    }

    public double getZ(double scale) {
        return position.z + getBbWidth() * scale;
    }

    public double getRandomX(double scale) {
        return getX((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return getZ((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        if (level != null) {
            level.entityMoved(this);
        }
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void snapTo(Vec3 pos) {
        snapTo(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        snapTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
    }

    public boolean teleportTo(double x, double y, double z) {
        snapTo(x, y, z);
        return true;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    /** Moves by {@code motion}, landing on the top of the first solid block below. */
    public void move(MoverType type, Vec3 motion) {
        // The game's move collides with block shapes on every axis and steps up; this one only
        // clamps onto the floor below, so walls and ceilings never stop the entity.
        if (noPhysics) {
            setPos(position.add(motion));
            return;
        }
        Vec3 target = position.add(motion);
        double floor = level.floorBelow(target.x, position.y + Math.max(0, motion.y) + 0.01, target.z);
        boolean landed = motion.y <= 0 && target.y <= floor;
        if (landed) {
            target = new Vec3(target.x, floor, target.z);
            if (fallDistance > 0) {
                fallDistance = 0;
            }
        } else if (motion.y < 0) {
            fallDistance -= motion.y;
        }
        onGround = landed;
        setPos(target);
    }

    public float getYRot() {
        return yRot;
    }

    /** The turn between the last tick and this one, for drawing between ticks. */
    public float getYRot(float partialTick) {
        return partialTick == 1.0F ? getYRot() : net.minecraft.util.Mth.rotLerp(partialTick, yRotO, getYRot());
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float rot) {
    }

    public void setYBodyRot(float rot) {
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0) {
            setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
        }
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    /**
     * Always false here, like the three checks after it; the game reads the synced silent flag,
     * fire ticks and the fluid around the entity.
     */
    public boolean isSilent() {
        return false;
    }

    public boolean isOnFire() {
        return false;
    }

    public boolean isInWater() {
        return false;
    }

    public boolean isUnderWater() {
        return false;
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public final void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            ejectPassengers();
            stopRiding();
            if (level != null) {
                level.entityRemoved(this);
            }
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public float getBbWidth() {
        return type.getDimensions().width();
    }

    public float getBbHeight() {
        return type.getDimensions().height();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent() && level != null) {
            level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
        }
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return InteractionResult.PASS;
    }

    public boolean hurtOrSimulate(DamageSource source, float amount) {
        return level instanceof ServerLevel server ? hurtServer(server, source, amount) : false;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return isInvulnerableToBase(source);
    }

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return level.damageSources();
    }

    public java.util.Set<String> entityTags() {
        return tags;
    }

    public boolean shouldBeSaved() {
        return !isRemoved();
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // Fixed 64-block range here; the game scales the range by the bounding box size and the
        // view scale setting.
        return distance < 4096.0;
    }

    /** Whether this side moves the entity: the server always does here. */
    public boolean isLocalInstanceAuthoritative() {
        // The game first checks the controlling passenger: a steering player makes that player's
        // client authoritative instead.
        return !level.isClientSide();
    }

    public void applyEffectsFromBlocks() {
    }

    public float maxUpStep() {
        return 0.0F;
    }

    public boolean canCollideWith(Entity other) {
        return other.canBeCollidedWith(this) && !isPassengerOfSameVehicle(other);
    }

    public boolean canBeCollidedWith(Entity other) {
        return false;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return vehicle != null && vehicle == other.vehicle;
    }

    public ItemStack getPickResult() {
        return null;
    }

    public void onPassengerTurned(Entity passenger) {
    }

    public final boolean isInvulnerableToBase(DamageSource source) {
        // Only a removed entity is invulnerable here; the game also honours the invulnerable flag
        // and type-based fire or fall immunity.
        return isRemoved();
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    /** What the client does with an event the server broadcast for this entity. */
    public void handleEntityEvent(byte id) {
    }

    protected net.minecraft.world.entity.InterpolationHandler createInterpolationHandler() {
        return new net.minecraft.world.entity.InterpolationHandler(this, 3);
    }

    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(ServerLevel level, net.minecraft.world.level.ItemLike item) {
        return spawnAtLocation(level, new ItemStack(item));
    }

    /** Called when a player comes within tracking range of this entity. */
    public void startSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
    }

    public void stopSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
    }

    // ---- riding ----

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    protected boolean canRide(Entity vehicle) {
        // No boarding cooldown here; the game also refuses a ride for a short time after the rider
        // dismounts.
        return !isShiftKeyDown();
    }

    public boolean startRiding(Entity target) {
        return startRiding(target, false, true);
    }

    public boolean startRiding(Entity target, boolean force, boolean sendEvent) {
        // Only a direct self-ride is refused; the game walks the target's vehicle chain, so with B
        // riding A, A cannot then ride B, which this code allows.
        if (target == vehicle || target == this || !force && (!canRide(target) || !target.canAddPassenger(this))) {
            return false;
        }
        if (isPassenger()) {
            stopRiding();
        }
        vehicle = target;
        target.addPassenger(this);
        target.positionRider(this);
        return true;
    }

    protected void addPassenger(Entity passenger) {
        // Always appends; the game puts a player first on the server when the first passenger is
        // not a player, and throws if the passenger's vehicle is not this entity.
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : getPassengers()) {
            passenger.stopRiding();
        }
    }

    // ---- names ----

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    public Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        // Plain name here; the game wraps it with team formatting and a hover event describing the
        // entity.
        return getName();
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    // ---- saving ----

    public final CompoundTag saveWithoutId(CompoundTag tag) {
        TagValueOutput output = new TagValueOutput(tag, level.registryAccess());
        // Keys are this code's own: the game stores UUID as four ints and Pos, Motion and Rotation
        // as lists; motion, custom name and tags are not saved here.
        output.putLong("UUIDMost", uuid.getMostSignificantBits());
        output.putLong("UUIDLeast", uuid.getLeastSignificantBits());
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        output.putFloat("Yaw", yRot);
        addAdditionalSaveData(output);
        return tag;
    }

    public final void load(CompoundTag tag) {
        TagValueInput input = new TagValueInput(tag, level.registryAccess());
        uuid = new UUID(input.getLongOr("UUIDMost", uuid.getMostSignificantBits()), input.getLongOr("UUIDLeast", uuid.getLeastSignificantBits()));
        snapTo(tag.getDoubleOr("X", 0), tag.getDoubleOr("Y", 0), tag.getDoubleOr("Z", 0), input.getFloatOr("Yaw", 0), 0);
        readAdditionalSaveData(input);
    }

    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level, getX(), getY(), getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + String.format("%.2f", getX())
                + ", y=" + String.format("%.2f", getY()) + ", z=" + String.format("%.2f", getZ()) + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
