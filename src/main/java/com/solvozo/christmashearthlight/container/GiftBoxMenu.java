package com.solvozo.christmashearthlight.container;

import com.solvozo.christmashearthlight.menu.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** An open gift box: one slot holding a full stack of anything the gift-box rule allows. */
public class GiftBoxMenu extends ItemContainerMenu {
	/** Slot position, in the texture's own pixels. */
	public static final int SLOT_X = 80;
	public static final int SLOT_Y = 35;

	public GiftBoxMenu(int syncId, Inventory playerInventory, InteractionHand hand) {
		// One stored slot, index 0.
		super(ModMenus.GIFT_BOX.get(), syncId, playerInventory, hand, 1);
		// The cap of 64 is still cut to each item's own stack size by FilterSlot.
		this.addSlot(new FilterSlot(this.container, 0, SLOT_X, SLOT_Y, ContainerRules::fitsGiftBox, 64));
		this.addPlayerInventory(playerInventory);
	}

	/** Reconstructs the menu on the client from the hand holding the box. */
	public static GiftBoxMenu fromNetwork(int syncId, Inventory playerInventory, FriendlyByteBuf buf) {
		// Reads the hand the opening side wrote, so the client opens the same held box.
		return new GiftBoxMenu(syncId, playerInventory, buf.readEnum(InteractionHand.class));
	}
}
