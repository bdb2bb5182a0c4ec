// Stand-in for the game's player skin (the game is not served here): the skin texture.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture) {
}
