// Stand-in for the game's villager trade set (the game is not served here): the trades a villager level draws from, read from data.
package net.minecraft.world.item.trading;

import java.util.List;

public record TradeSet(List<VillagerTrade> trades, int amount) {
}
