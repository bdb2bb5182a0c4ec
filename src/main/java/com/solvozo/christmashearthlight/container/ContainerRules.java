package com.solvozo.christmashearthlight.container;

import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * The filter rules behind the carrier inventories, shared by the gift-box and envelope menus.
 *
 * <p>Carriers (gift boxes and envelopes) never go inside another carrier, and shulker boxes only go into a gift box
 * while they hold no carrier or shulker box themselves.
 */
public final class ContainerRules {
	/**
	 * Not instantiable; only static rules.
	 */
	private ContainerRules() {
	}

	/** A gift box or an envelope. */
	public static boolean isMailContainer(ItemStack stack) {
		return stack.getItem() instanceof GiftBoxItem || stack.getItem() instanceof EnvelopeItem;
	}

	/** Any shulker box, told by the block its item places. */
	public static boolean isShulkerBox(ItemStack stack) {
		// Non-block items map to air here, so they never count as shulker boxes.
		return Block.byItem(stack.getItem()) instanceof ShulkerBoxBlock;
	}

	/**
	 * The envelope letter slot: sealed letters always, and Santa reply letters only in a Santa envelope.
	 */
	public static boolean fitsLetterSlot(ItemStack stack, boolean santaEnvelope) {
		return stack.is(ModItems.SEALED_LETTER.get())
				|| (santaEnvelope && stack.is(ModItems.SANTA_REPLY_LETTER.get()));
	}

	/** The envelope gift slot takes any gift box. */
	public static boolean fitsGiftSlot(ItemStack stack) {
		return stack.getItem() instanceof GiftBoxItem;
	}

	/**
	 * A gift box's contents: anything except carriers. Shulker boxes fit while they hold no carrier or shulker box;
	 * other items must be allowed inside container items and must not expose an item storage of their own.
	 */
	public static boolean fitsGiftBox(ItemStack stack) {
		// Empty stacks and carriers are turned away before any other check.
		if (stack.isEmpty() || isMailContainer(stack)) return false;
		// Shulker boxes are decided here, before canFitInsideContainerItems, which turns every
		// shulker box away.
		if (isShulkerBox(stack)) return !shulkerHoldsMailContainer(stack);
		if (!stack.getItem().canFitInsideContainerItems()) return false;
		// Items with their own item storage count as containers and are kept out.
		return ItemStorage.ITEM.find(stack, ContainerItemContext.withConstant(stack)) == null;
	}

	/**
	 * Whether a shulker box's stored contents include a carrier or another shulker box.
	 */
	private static boolean shulkerHoldsMailContainer(ItemStack shulker) {
		// A shulker box with no stored contents counts as empty and fits.
		ItemContainerContents contents = shulker.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
		// Only the shulker's direct contents are looked at. Each template becomes a stack so the
		// same predicates apply.
		for (ItemStackTemplate template : contents.nonEmptyItems()) {
			ItemStack inner = template.create();
			if (isMailContainer(inner) || isShulkerBox(inner)) {
				return true;
			}
		}
		return false;
	}
}
