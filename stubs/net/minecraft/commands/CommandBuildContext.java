// Stand-in for the game's command build context (the game is not served here).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

public record CommandBuildContext(HolderLookup.Provider registries) {
}
