// Stand-in for the game's villager trade set (the game is not served here).
package net.minecraft.world.item.trading;

public interface TradeSet {
}
