// Stand-in for the game's advancement rewards (the game is not served here): the recipes it unlocks.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public record AdvancementRewards(List<ResourceKey<Recipe<?>>> recipes) {
}
