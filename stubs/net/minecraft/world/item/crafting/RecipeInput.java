// Stand-in for the game's recipe input (the game is not served here).
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
