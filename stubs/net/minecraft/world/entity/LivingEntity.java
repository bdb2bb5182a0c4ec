// Stand-in for the game's living entity (the game is not served here): health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int hurtTime;
    public int deathTime;
    public float yBodyRot;
    public float yHeadRot;
    public float xxa;
    public float yya;
    public float zza;
    public boolean jumping; // protected in the game; the mod widens it (christmas_hearthlight.accesswidener)
    protected boolean dead;
    private float speed;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT).add(Attributes.JUMP_STRENGTH);
    }

    /**
     * Defines no synched data; health is a plain field here, where the game keeps it in synched
     * entity data.
     */
    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
        if (!useItem.isEmpty()) {
            if (--useItemRemaining <= 0) {
                completeUsingItem();
            }
        }
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        aiStep();
    }

    /** Movement for the tick: the entity's own input, then gravity and friction. */
    public void aiStep() {
        if (!level().isClientSide()) {
            serverAiStep();
        }
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {
    }

    /**
     * Simplified movement: fixed friction of 0.546 on ground and 0.91 in air, speed scaled by
     * 0.21, and no block slipperiness, fluids or gliding, unlike the game, which takes friction
     * from the block underfoot.
     */
    public void travel(Vec3 input) {
        Vec3 motion = getDeltaMovement();
        if (input.lengthSqr() > 1.0E-7) {
            double yaw = Math.toRadians(getYRot());
            double speed = getSpeed() * 0.21;
            double sx = input.x * Math.cos(yaw) - input.z * Math.sin(yaw);
            double sz = input.z * Math.cos(yaw) + input.x * Math.sin(yaw);
            motion = motion.add(sx * speed, 0, sz * speed);
        }
        if (jumping && onGround()) {
            motion = new Vec3(motion.x, getJumpPower(), motion.z);
        }
        setDeltaMovement(motion);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 after = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(after.x * friction, onGround() ? 0.0 : (after.y - getGravity()) * 0.98, after.z * friction);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    protected float getJumpPower() {
        return (float) getAttributeValue(Attributes.JUMP_STRENGTH);
    }

    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    public boolean canFreeze() {
        // Always true here; the game answers false for spectators and for entities wearing
        // freeze-immune gear.
        return true;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /** Applies the damage, remembers the attacker and dies when health runs out. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No armor, resistance or invulnerability frames here: the full amount comes off health at
        // once, unlike the game, which reduces damage and ignores repeat hits for a short time.
        if (isInvulnerableTo(level, source) || isDeadOrDying() || amount <= 0.0F) {
            return false;
        }
        setHealth(getHealth() - amount);
        hurtTime = 10;
        SoundEvent sound = isDeadOrDying() ? getDeathSound() : getHurtSound(source);
        if (sound != null) {
            playSound(sound, 1.0F, 1.0F);
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** The client-side or server-side hurt entry point; on the server it is hurtServer. */
    public boolean hurt(DamageSource source, float amount) {
        return hurtOrSimulate(source, amount);
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public void die(DamageSource source) {
        // Drops no loot or experience, unlike the game; the only effect is reporting the death to
        // the server's onLivingDeath.
        if (!dead) {
            dead = true;
            if (level() instanceof ServerLevel server) {
                server.getServer().onLivingDeath(this, source);
            }
        }
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) {
        // Keeps one instance and discards the other, unlike the game, which merges them and keeps
        // a weaker but longer effect as a hidden one.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        return addEffect(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    protected void tickEffects() {
        activeEffects.values().removeIf(e -> !e.tick());
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        // Modifiers change at once here, unlike the game, which compares equipment and applies the
        // change on the entity's next tick.
        if (!ItemStack.matches(old, stack)) {
            onEquipmentChanged(slot, old, stack);
        }
    }

    /** Swaps the attribute modifiers of the item taken off for those of the item put on. */
    protected void onEquipmentChanged(EquipmentSlot slot, ItemStack oldStack, ItemStack newStack) {
        oldStack.getOrDefault(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS,
                net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY).forEach(slot, (attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.id());
            }
        });
        newStack.getOrDefault(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS,
                net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY).forEach(slot, (attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null) {
                instance.addOrUpdateTransientModifier(modifier);
            }
        });
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Arm swing progress 0..1 while swinging; nothing here starts a swing, so always 0. */
    public float getSwingAnimation(float partialTick) {
        return 0.0F;
    }

    // ---- item use ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    protected void completeUsingItem() {
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) {
            setItemInHand(usedHand, result);
        }
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean hasLineOfSight(Entity other) {
        // Checks only level and a 128-block range, unlike the game, which also traces for blocks
        // in between.
        return other.level() == level() && distanceToSqr(other) < 128.0 * 128.0;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    @Override
    public void setYHeadRot(float rot) {
        this.yHeadRot = rot;
    }

    @Override
    public void setYBodyRot(float rot) {
        this.yBodyRot = rot;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }
}
