// Stand-in for the game's container helpers (the game is not served here).
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) {
            ItemEntity item = new ItemEntity(level, x, y, z, stack.split(stack.getMaxStackSize()));
            level.addFreshEntity(item);
        }
    }
}
