// Stand-in for Fabric API's item context (Fabric is not served here): the stack an item storage would be read from.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.minecraft.world.item.ItemStack;

public final class ContainerItemContext {
    private ContainerItemContext() {
    }

    public static ContainerItemContext withConstant(ItemStack stack) {
        return new ContainerItemContext();
    }
}
