// Stand-in for the game's render type (the game is not served here): how something is drawn, named, with its texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
