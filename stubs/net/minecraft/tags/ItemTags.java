// Stand-in for the game's item tags (the game is not served here): the ones the mod names, filled by Items.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PLANKS = create("planks");
    public static final TagKey<Item> WOOL = create("wool");
    public static final TagKey<Item> REPAIRS_IRON_ARMOR = create("repairs_iron_armor");
    public static final TagKey<Item> REPAIRS_DIAMOND_ARMOR = create("repairs_diamond_armor");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
