package com.solvozo.christmashearthlight.container;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The mod's per-stack data, kept in the stack's custom data component. */
public final class ItemData {
	private ItemData() {
	}

	/** A copy of the stack's custom data that the caller may change, or null when it has none. */
	@Nullable
	public static CompoundTag tag(ItemStack stack) {
		CustomData data = stack.get(DataComponents.CUSTOM_DATA);
		return data == null ? null : data.copyTag();
	}

	/** Writes {@code tag} back as the stack's custom data. */
	public static void set(ItemStack stack, CompoundTag tag) {
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}
}
