// Stand-in for the game's equipment asset marker (the game is not served here).
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
