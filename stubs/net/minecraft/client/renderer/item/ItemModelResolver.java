// Stand-in for the game's item model resolver (the game is not served here): fills an item render state from a stack.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext context,
                                 Level level, LivingEntity owner, int seed) {
        output.clear();
        if (!stack.isEmpty()) {
            output.stack = stack.copy();
        }
    }

    public void updateForNonLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext context, Entity entity) {
        updateForTopItem(output, stack, context, entity.level(), null, entity.getId());
    }
}
