// Stand-in for the game's merchant offer (the game is not served here): one trade.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
