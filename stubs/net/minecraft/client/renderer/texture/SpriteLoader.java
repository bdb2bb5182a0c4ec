// Stand-in for the game's sprite loader (the game is not served here): stitches loaded sprites into an atlas, here a map by sprite id.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class SpriteLoader {
    public Map<Identifier, SpriteContents> stitch(List<SpriteContents> sprites) {
        Map<Identifier, SpriteContents> atlas = new LinkedHashMap<>();
        for (SpriteContents sprite : sprites) {
            atlas.put(sprite.name(), sprite);
        }
        return atlas;
    }
}
