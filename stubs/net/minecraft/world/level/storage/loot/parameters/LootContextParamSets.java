// Stand-in for the game's loot context kinds (the game is not served here).
package net.minecraft.world.level.storage.loot.parameters;

public enum LootContextParamSets {
    CHEST, GIFT, BLOCK
}
