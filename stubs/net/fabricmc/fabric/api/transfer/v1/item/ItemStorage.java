// Stand-in for Fabric API's item storage lookup (Fabric is not served here): items that carry a container by default expose one.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class ItemStorage {
    public static final Lookup ITEM = new Lookup();

    private ItemStorage() {
    }

    public static final class Lookup {
        /** A storage over the stack's container, or null when the item has none. */
        public Storage<ItemVariant> find(ItemStack stack, ContainerItemContext context) {
            return stack.getItem().components().has(DataComponents.CONTAINER) ? new Storage<>() { } : null;
        }
    }
}
