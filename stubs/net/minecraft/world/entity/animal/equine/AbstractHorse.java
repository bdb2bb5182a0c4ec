// Stand-in for the game's horse base (the game is not served here): temper and taming, the saddle, riding and breeding.
package net.minecraft.world.entity.animal.equine;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHorse extends Animal {
    private static final TagKey<EntityType<?>> CAN_EQUIP_SADDLE = TagKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("can_equip_saddle"));
    private boolean tamed;
    private UUID owner;
    protected int temper;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        return Mob.createMobAttributes().add(Attributes.JUMP_STRENGTH, 0.7).add(Attributes.MAX_HEALTH, 53.0)
                .add(Attributes.MOVEMENT_SPEED, 0.225).add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
                                        SpawnGroupData data) {
        randomizeAttributes(level.getRandom());
        setHealth(getMaxHealth());
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    protected void randomizeAttributes(RandomSource random) {
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public int getTemper() {
        return temper;
    }

    public int getMaxTemper() {
        return 100;
    }

    public int modifyTemper(int amount) {
        temper = Math.max(0, Math.min(temper + amount, getMaxTemper()));
        return temper;
    }

    /** Tames the horse to this player; true when it was tamed. */
    public boolean tameWithName(Player player) {
        // Only the owner and the tame flag are set here; the game also fires its taming trigger
        // for server players and broadcasts the heart effect.
        owner = player.getUUID();
        setTamed(true);
        return true;
    }

    public void makeMad() {
        // Only the angry sound plays here; the game also makes the horse rear up when it is able
        // to move.
        SoundEvent angry = getAngrySound();
        if (angry != null) {
            playSound(angry, 1.0F, getVoicePitch());
        }
    }

    public boolean isSaddled() {
        return !getItemBySlot(EquipmentSlot.SADDLE).isEmpty();
    }

    public boolean canJump() {
        return isSaddled();
    }

    protected boolean canParent() {
        return !isVehicle() && !isPassenger() && isTamed() && !isBaby() && getHealth() >= getMaxHealth() && isInLove();
    }

    protected void setOffspringAttributes(AgeableMob partner, AbstractHorse child) {
        // The foal gets the plain mean of its parents' health and speed; the game also blends in a
        // random value and breeds jump strength.
        double health = (getAttributeBaseValue(Attributes.MAX_HEALTH) + partner.getAttributeBaseValue(Attributes.MAX_HEALTH)) / 2.0;
        child.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        double speed = (getAttributeBaseValue(Attributes.MOVEMENT_SPEED) + partner.getAttributeBaseValue(Attributes.MOVEMENT_SPEED)) / 2.0;
        child.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(speed);
    }

    /** Eating: heals, grows the young and calms the untamed; false when it would not eat. */
    protected boolean handleEating(Player player, ItemStack stack) {
        // No item is ever eaten in this stub, so fedFood reports success only on the client; the
        // game heals, ages and calms the horse for its food items.
        return false;
    }

    public InteractionResult fedFood(Player player, ItemStack stack) {
        boolean ate = handleEating(player, stack);
        if (ate && !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return ate || level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** Saddles a tamed adult of a type the saddle tag names, or mounts the player. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isBaby() && isTamed() && stack.is(Items.SADDLE) && CAN_EQUIP_SADDLE.contains(getType()) && !isSaddled()) {
            setItemSlot(EquipmentSlot.SADDLE, stack.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }
        if (!isVehicle() && !isBaby()) {
            doPlayerRide(player);
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    protected void doPlayerRide(Player player) {
        if (!level().isClientSide()) {
            player.setYRot(getYRot());
            player.setXRot(getXRot());
            player.startRiding(this);
        }
    }

    @Override
    public LivingEntity getControllingPassenger() {
        return isSaddled() && getFirstPassenger() instanceof Player player ? player : super.getControllingPassenger();
    }

    @Override
    public void travel(Vec3 input) {
        if (getControllingPassenger() instanceof Player rider && isAlive()) {
            Vec3 ridden = getRiddenInput(rider, input);
            tickRidden(rider, ridden);
            setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
            super.travel(ridden);
        } else {
            super.travel(input);
        }
    }

    protected void tickRidden(Player player, Vec3 travel) {
        // The game also spends a pending jump charge here; this stub only copies the rider's
        // facing.
        setYRot(player.getYRot());
        setXRot(player.getXRot() * 0.5F);
    }

    protected Vec3 getRiddenInput(Player player, Vec3 travel) {
        return new Vec3(player.xxa * 0.5F, 0.0, player.zza <= 0.0F ? player.zza * 0.25F : player.zza);
    }

    protected SoundEvent getAngrySound() {
        return null;
    }

    protected SoundEvent getEatingSound() {
        return null;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // No item counts as food here, unlike the game, which checks the horse food item tag.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Tame", tamed);
        output.putInt("Temper", temper);
        if (owner != null) {
            output.putString("Owner", owner.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        tamed = input.getBooleanOr("Tame", false);
        temper = input.getIntOr("Temper", 0);
        String id = input.getStringOr("Owner", "");
        owner = id.isEmpty() ? null : UUID.fromString(id);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, net.minecraft.world.entity.EntityDimensions dimensions, float scale) {
        return new Vec3(0.0, dimensions.height() * 0.85 * scale, 0.0);
    }
}
