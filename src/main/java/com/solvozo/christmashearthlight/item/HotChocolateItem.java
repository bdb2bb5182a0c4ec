package com.solvozo.christmashearthlight.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Consumables;

/** Hot chocolate: drunk rather than eaten, with the food values ModItems gives it. */
public class HotChocolateItem extends Item {
    public HotChocolateItem(Properties properties) {
        super(properties.component(DataComponents.CONSUMABLE, Consumables.defaultDrink().build()));
    }
}
