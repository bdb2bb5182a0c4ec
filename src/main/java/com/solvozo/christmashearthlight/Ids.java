package com.solvozo.christmashearthlight;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registry keys for block and item properties. The game needs the id on the properties before the
 * block or item is built, so every factory in ModBlocks and ModItems goes through here.
 */
public final class Ids {
    private Ids() {
    }

    /** The block's properties with its id set. */
    public static BlockBehaviour.Properties block(BlockBehaviour.Properties properties, Identifier id) {
        return properties.setId(ResourceKey.create(Registries.BLOCK, id));
    }

    /** New item properties with the id set. */
    public static Item.Properties item(Identifier id) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
    }

    /** Item properties for a block item: the id set and the name taken from the block. */
    public static Item.Properties blockItem(Identifier id) {
        return item(id).useBlockDescriptionPrefix();
    }
}
