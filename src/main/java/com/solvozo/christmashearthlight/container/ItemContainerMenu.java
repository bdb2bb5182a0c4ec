package com.solvozo.christmashearthlight.container;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu over an item that carries other items (an envelope or a gift box), held in one hand.
 * The slots are a live view of the held stack's contents, so every change is written straight
 * back into the item.
 */
public abstract class ItemContainerMenu extends AbstractContainerMenu {
	protected final Container container;
	private final InteractionHand hand;
	private final ItemStack carrier;
	private final int size;
	/**
	 * The hotbar slot the carrier sits in, or -1 when it is in the off hand (which has no menu
	 * slot).
	 */
	private final int carrierSlot;

	protected ItemContainerMenu(MenuType<?> type, int syncId, Inventory playerInventory, InteractionHand hand, int size) {
		super(type, syncId);
		this.hand = hand;
		this.size = size;
		this.carrier = playerInventory.player.getItemInHand(hand);
		this.container = ItemContents.toContainer(this.carrier, size);
		this.carrierSlot = hand == InteractionHand.MAIN_HAND ? playerInventory.getSelectedSlot() : -1;
	}

	/** The player's 27 inventory slots, then the hotbar, in the usual place below the panel. */
	protected void addPlayerInventory(Inventory inventory) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			addSlot(col == carrierSlot ? new LockedSlot(inventory, col, 8 + col * 18, 142)
					: new Slot(inventory, col, 8 + col * 18, 142));
		}
	}

	/** Shift-click moves between the carrier's slots and the player's, as far as the rules allow. */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem() || slot instanceof LockedSlot) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		if (index < size) {
			if (!moveItemStackTo(stack, size, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(stack, 0, size, false)) {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return original;
	}

	/** The menu stays open only while the very same carrier stack is still in the hand. */
	@Override
	public boolean stillValid(Player player) {
		return player.getItemInHand(hand) == carrier && !carrier.isEmpty();
	}

	/** Clicks on the carrier itself, or number-key swaps onto it, are ignored while it is open. */
	@Override
	public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
		if (slotIndex >= 0 && slotIndex < this.slots.size() && this.slots.get(slotIndex) instanceof LockedSlot) {
			return;
		}
		// A swap names the hotbar slot, or 40 for the off hand, that trades places with the slot.
		if (clickType == ClickType.SWAP && (button == carrierSlot || (carrierSlot < 0 && button == 40))) {
			return;
		}
		super.clicked(slotIndex, button, clickType, player);
	}

	/** The hotbar slot holding the open carrier: it can be neither taken nor filled. */
	private static final class LockedSlot extends Slot {
		LockedSlot(Container container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean mayPickup(Player player) {
			return false;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}
	}
}
