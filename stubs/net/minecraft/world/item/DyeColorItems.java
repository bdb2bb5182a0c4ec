// Stand-in for the game's per-colour item sets (the game is not served here): one item for each dye colour.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public final class DyeColorItems {
    private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

    DyeColorItems(Function<DyeColor, Item> factory) {
        for (DyeColor color : DyeColor.values()) {
            items.put(color, factory.apply(color));
        }
    }

    public Item get(DyeColor color) {
        return items.get(color);
    }

    public Item red() {
        return get(DyeColor.RED);
    }

    public Item white() {
        return get(DyeColor.WHITE);
    }
}
