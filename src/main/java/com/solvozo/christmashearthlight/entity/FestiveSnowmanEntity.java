package com.solvozo.christmashearthlight.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A snow golem wearing a festive scarf.
 *
 * <p>The default scarf is red; using a wool block on the snowman dyes the scarf that block's colour.
 *
 * <p>Does not melt in warm biomes and is not hurt by water, and cannot be sheared.
 */
public class FestiveSnowmanEntity extends SnowGolem {
	/**
	 * Holds the scarf colour as a DyeColor id, synced to clients for rendering.
	 */
	private static final EntityDataAccessor<Integer> SCARF = SynchedEntityData.defineId(FestiveSnowmanEntity.class, EntityDataSerializers.INT);

	public FestiveSnowmanEntity(EntityType<? extends SnowGolem> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// New snowmen start red.
		builder.define(SCARF, DyeColor.RED.getId());
	}

	public DyeColor getScarfColor() {
		return DyeColor.byId(this.entityData.get(SCARF));
	}

	public void setScarfColor(DyeColor color) {
		this.entityData.set(SCARF, color.getId());
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Scarf", this.getScarfColor().getId());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput tag) {
		super.readAdditionalSaveData(tag);
		// A save without a Scarf tag keeps the red default.
		this.setScarfColor(DyeColor.byId(tag.getIntOr("Scarf", DyeColor.RED.getId())));
	}

	/** The colour a wool block stands for, or {@code null} if the stack isn't one. */
	@Nullable
	public static DyeColor woolColor(ItemStack stack) {
		if (!stack.is(ItemTags.WOOL)) {
			return null;
		}
		// Only the path is matched and the namespace is ignored. For example, light_blue_wool
		// gives LIGHT_BLUE, and a wool-tagged item with any other name gives null.
		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		for (DyeColor c : DyeColor.values()) {
			if (path.equals(c.getName() + "_wool")) {
				return c;
			}
		}
		return null;
	}

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		DyeColor color = woolColor(stack);
		// Same colour or no wool: PASS, so nothing is used up and other handlers may run.
		if (color == null || color == this.getScarfColor()) {
			return InteractionResult.PASS;
		}
		// Only the server changes the colour; the synced data carries it to clients. The client
		// still returns SUCCESS.
		if (!this.level().isClientSide()) {
			this.setScarfColor(color);
			// Creative players keep their wool.
			if (!player.getAbilities().instabuild) {
				stack.shrink(1);
			}
			this.playSound(SoundEvents.WOOL_PLACE, 1.0F, 1.2F);
		}
		return InteractionResult.SUCCESS;
	}

	/** Never shearable. */
	@Override
	public boolean readyForShearing() {
		return false;
	}

	/** Ignores melting (fire damage while not burning) and drowning damage while not under water. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// && binds tighter than ||, so each damage type is paired with its own condition. Fire
		// damage while burning and drowning while under water still hurt.
		if (source.is(DamageTypes.ON_FIRE) && !this.isOnFire() || source.is(DamageTypes.DROWN) && !this.isUnderWater()) {
			return false;
		}
		return super.hurtServer(level, source, amount);
	}

	/** Water does not hurt him. */
	@Override
	public boolean isSensitiveToWater() {
		return false;
	}
}
