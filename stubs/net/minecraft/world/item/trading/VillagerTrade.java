// Stand-in for the game's villager trade (the game is not served here): what a villager wants and what it gives, read from data.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record VillagerTrade(ItemStack wants, ItemStack gives, int maxUses, int xp) {
}
