// Stand-in for the game's menu click kinds (the game is not served here).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP
}
