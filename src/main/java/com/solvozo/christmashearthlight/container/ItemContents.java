package com.solvozo.christmashearthlight.container;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Slot contents (a {@link NonNullList} of stacks) round-tripped through a {@link DataComponents#CONTAINER} component.
 *
 * <p>Decoding copies into a list pre-filled with empty stacks whose length is the container size; encoding writes the
 * full list back. {@link #toContainer} gives a live {@code Container} view over the component for the menus to use.
 */
public final class ItemContents {
	private ItemContents() {
	}

	public static NonNullList<ItemStack> read(ItemStack container, int size) {
		// Slots past the stored contents stay empty, so the list always has exactly size entries.
		NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
		ItemContainerContents contents = container.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
		contents.copyInto(items);
		return items;
	}

	public static void write(ItemStack container, NonNullList<ItemStack> items) {
		container.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
	}

	/** One slot, read from the component. */
	public static ItemStack get(ItemStack container, int size, int slot) {
		return read(container, size).get(slot);
	}

	/** Writes one slot back into the component. */
	public static void set(ItemStack container, int size, int slot, ItemStack stack) {
		// Each call decodes and re-encodes the whole component, not just the one slot.
		NonNullList<ItemStack> items = read(container, size);
		items.set(slot, stack);
		write(container, items);
	}

	/**
	 * A live {@link SimpleContainer} backed by {@code container}'s component, for the menu to use as its slot
	 * inventory. Every change through it writes straight back into the held item stack.
	 */
	public static SimpleContainer toContainer(ItemStack container, int size) {
		NonNullList<ItemStack> stored = read(container, size);
		return new SimpleContainer(size) {
			// This field initializer runs before the initializer block below only because it comes
			// first in the source. While it is true, the initial fill does not write back.
			private boolean loading = true;

			{
				for (int i = 0; i < size; i++) {
					setItem(i, stored.get(i));
				}
				// From here on, every setItem or change calls setChanged and writes the component.
				this.loading = false;
			}

			@Override
			public void setChanged() {
				super.setChanged();
				if (!this.loading) {
					// Writes into the same held stack object this view was built from.
					fromContainer(container, this);
				}
			}
		};
	}

	/** Persists a {@link #toContainer} container's current slots back into {@code container}'s component. */
	public static void fromContainer(ItemStack container, SimpleContainer sc) {
		// The list length follows the container size, so every slot is written, empty ones
		// included.
		NonNullList<ItemStack> items = NonNullList.withSize(sc.getContainerSize(), ItemStack.EMPTY);
		for (int i = 0; i < sc.getContainerSize(); i++) {
			items.set(i, sc.getItem(i));
		}
		write(container, items);
	}
}
