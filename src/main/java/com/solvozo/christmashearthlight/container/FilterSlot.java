/*
 * Gates a menu slot with a caller-supplied rule and caps how many items it holds; the envelope
 * menu uses a cap of 1 per slot and the gift box a cap of 64.
 */
package com.solvozo.christmashearthlight.container;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A slot that accepts only what its rule lets in, capped at its own stack limit. */
public class FilterSlot extends Slot {
	private final Predicate<ItemStack> rule;
	private final int maxStack;

	public FilterSlot(Container container, int index, int x, int y, Predicate<ItemStack> rule, int maxStack) {
		super(container, index, x, y);
		this.rule = rule;
		this.maxStack = maxStack;
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return this.rule.test(stack);
	}

	@Override
	public int getMaxStackSize() {
		// Used when no particular stack is known, so only the slot's own cap applies.
		return this.maxStack;
	}

	@Override
	public int getMaxStackSize(ItemStack stack) {
		// The lower limit wins: a cap of 64 still holds just 16 ender pearls, and a cap of 1 holds
		// one of anything.
		return Math.min(this.maxStack, stack.getMaxStackSize());
	}
}
