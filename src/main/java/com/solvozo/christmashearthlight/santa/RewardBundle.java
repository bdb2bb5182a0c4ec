package com.solvozo.christmashearthlight.santa;

import com.solvozo.christmashearthlight.letter.SantaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * One thematic Santa reward, parsed from a {@code santa_rewards} datapack file. Data can never
 * crash a reload: a file that fails validation is skipped, logged, and left out, and an activity
 * with no valid bundle keeps its letters pending.
 *
 * <p>Bundle file layout:
 *
 * <pre>
 * { "list": "nice"|"naughty", "activity": "fishing", "weight": 1,
 *   "items": [ { "item": "minecraft:...", "count": 1, "name": "key",
 *                "lore": "key", "nbt": "{...}",
 *                "enchantments": { "minecraft:unbreaking": 3 } } ] }
 * </pre>
 *
 * <p>{@code list} defaults to {@code nice}. A {@code naughty} bundle gives the activity {@code
 * any} to apply to every letter a naughty player writes, whatever activity the letter carried.
 */
public record RewardBundle(
		Identifier id,
		SantaActivity activity,
		int weight,
		List<RewardItem> items) {

	/** Build fresh stacks for one delivery. */
	public List<ItemStack> build() {
		// Each call builds new stacks, so one delivery's items never share state with the next.
		List<ItemStack> stacks = new ArrayList<>(this.items.size());
		for (RewardItem item : this.items) {
			stacks.add(item.build());
		}
		return stacks;
	}

	/** One stack inside a bundle. */
	public record RewardItem(
			Item item,
			int count,
			@Nullable String nameKey,
			@Nullable String loreKey,
			Map<Holder<Enchantment>, Integer> enchantments,
			@Nullable CompoundTag nbt) {

		public ItemStack build() {
			ItemStack stack = new ItemStack(this.item);
			// The count is capped at the item's stack size: a count of 64 for an item that stacks
			// to 16 yields 16.
			stack.setCount(Math.min(this.count, stack.getMaxStackSize()));
			if (this.nbt != null) {
				// A copy is merged so the stack's data never shares tags with the parsed bundle
				// kept for later deliveries.
				CustomData.update(DataComponents.CUSTOM_DATA, stack,
						tag -> tag.merge(this.nbt.copy()));
			}
			this.enchantments.forEach(stack::enchant);
			if (this.nameKey != null) {
				stack.set(DataComponents.CUSTOM_NAME, Component.translatable(this.nameKey));
			}
			if (this.loreKey != null) {
				// Lore is appended after any lines already on the stack.
				SantaGifts.addLore(stack, Component.translatable(this.loreKey));
			}
			return stack;
		}
	}
}
