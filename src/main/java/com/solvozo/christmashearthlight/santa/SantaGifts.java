package com.solvozo.christmashearthlight.santa;

import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;

/**
 * Packs a delivered reward into a gift box, and the gift box together with Santa's reply into a
 * {@code christmas_hearthlight:santa_envelope}. A single-stack bundle goes into the box as is.
 */
public final class SantaGifts {
	private SantaGifts() {}

	/** Seal a bundle into one {@code christmas_gift_box}, in a shulker box when it holds several stacks. */
	public static ItemStack giftBox(List<ItemStack> stacks) {
		// One stack goes straight into the box; any other count, including none, goes through a
		// shulker box.
		ItemStack inside = stacks.size() == 1 ? stacks.get(0) : shulker(stacks);
		// The gift box always wraps exactly one stack.
		return GiftBoxItem.withContents(new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()), inside);
	}

	/** Red shulker box holding up to 27 stacks; further stacks are left out. */
	private static ItemStack shulker(List<ItemStack> stacks) {
		ItemStack box = new ItemStack(Items.DYED_SHULKER_BOX.red());
		// Stacks past MAX_ITEMS are dropped; parsing already limits a bundle to that many.
		box.set(DataComponents.CONTAINER,
				ItemContainerContents.fromItems(
						stacks.subList(0, Math.min(stacks.size(), SantaRewards.MAX_ITEMS))));
		box.set(DataComponents.CUSTOM_NAME, Component.translatable("item.christmas_hearthlight.santa_shulker"));
		return box;
	}

	/** Put the reply letter and the gift box into one Santa envelope. */
	public static ItemStack santaEnvelope(ItemStack replyLetter, ItemStack giftBox) {
		ItemStack envelope = new ItemStack(ModItems.SANTA_ENVELOPE.get());
		// Slot 0 holds the reply letter and slot 1 the gift box.
		NonNullList<ItemStack> contents = NonNullList.withSize(EnvelopeItem.SLOTS, ItemStack.EMPTY);
		contents.set(EnvelopeItem.LETTER_SLOT, replyLetter);
		contents.set(EnvelopeItem.GIFT_SLOT, giftBox);
		ItemContents.write(envelope, contents);
		return envelope;
	}

	/** Append one lore line to a stack's existing list. */
	public static void addLore(ItemStack stack, Component line) {
		// Existing lore lines stay; the new line goes last.
		stack.set(DataComponents.LORE,
				stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).withLineAdded(line));
	}
}
