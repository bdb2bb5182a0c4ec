// Stand-in for the game's atlas sprite (the game is not served here): only named as the optional sprite of a model submit.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
