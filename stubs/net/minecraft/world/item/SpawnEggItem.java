// Stand-in for the game's spawn egg (the game is not served here): spawns its entity type where it is used.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }

    public EntityType<?> getType(ItemStack stack) {
        return stack.get(DataComponents.ENTITY_DATA);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        EntityType<?> type = getType(context.getItemInHand());
        // Unlike the game, this stub always spawns beside the clicked face and ignores spawners
        // and blocks with no collision shape.
        if (type.spawn(level, context.getClickedPos().relative(context.getClickedFace()), EntitySpawnReason.SPAWN_ITEM_USE) != null) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
