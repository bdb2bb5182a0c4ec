// Stand-in for the game's merchant offer (the game is not served here): one trade and how often it was used.
package net.minecraft.world.item.trading;

public class MerchantOffer {
    private int uses;

    public void increaseUses() {
        uses++;
    }
}
