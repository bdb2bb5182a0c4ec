package com.solvozo.christmashearthlight.container;

import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.menu.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** An open envelope: one letter slot and one gift-box slot, each holding a single item. */
public class EnvelopeMenu extends ItemContainerMenu {
	/** Slot positions, in the texture's own pixels. */
	public static final int LETTER_X = 53;
	public static final int GIFT_X = 107;
	public static final int SLOT_Y = 35;

	private final boolean santa;

	public EnvelopeMenu(int syncId, Inventory playerInventory, InteractionHand hand) {
		// Two stored slots: 0 for the letter, 1 for the gift box.
		super(ModMenus.ENVELOPE.get(), syncId, playerInventory, hand, EnvelopeItem.SLOTS);
		// Whether the held envelope is a Santa envelope decides what the letter slot accepts.
		this.santa = playerInventory.player.getItemInHand(hand).getItem() instanceof EnvelopeItem envelope && envelope.isSanta();
		// The Santa flag is fixed when the menu opens, so the rule stays the same for the life of
		// this menu.
		this.addSlot(new FilterSlot(this.container, EnvelopeItem.LETTER_SLOT, LETTER_X, SLOT_Y, stack -> ContainerRules.fitsLetterSlot(stack, this.santa), 1));
		this.addSlot(new FilterSlot(this.container, EnvelopeItem.GIFT_SLOT, GIFT_X, SLOT_Y, ContainerRules::fitsGiftSlot, 1));
		// The player slots come after the envelope slots, so menu slots 0 and 1 are the envelope's
		// own.
		this.addPlayerInventory(playerInventory);
	}

	/** Reconstructs the menu on the client from the hand holding the envelope. */
	public static EnvelopeMenu fromNetwork(int syncId, Inventory playerInventory, FriendlyByteBuf buf) {
		// The hand must be written to the buffer as this same enum, or the client builds its menu
		// from the wrong item.
		return new EnvelopeMenu(syncId, playerInventory, buf.readEnum(InteractionHand.class));
	}

	/** Whether this is a Santa envelope, whose letter slot also accepts Santa reply letters. */
	public boolean isSanta() {
		return this.santa;
	}
}
