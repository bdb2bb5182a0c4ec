// Stand-in for the game's item tint source types (the game is not served here): tint codecs by the id item model files name them with.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();
}
