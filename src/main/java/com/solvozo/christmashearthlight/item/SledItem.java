/*
 * Spawns a sled entity on the server next to the clicked block face, turned to the player's yaw,
 * and uses up the item unless the placing player builds instantly.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.SledEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Sets a sled down on the block it is used on, facing the way the player looks. */
public class SledItem extends Item {
    public SledItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            // The client does nothing but report success; only the server creates the sled.
            return InteractionResult.SUCCESS;
        }
        SledEntity sled = ModEntities.SLED.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (sled == null) {
            return InteractionResult.FAIL;
        }
        // Clicking the top of (10, 64, -3) gives (10, 65, -3), and the sled is set at (10.5, 65,
        // -2.5), centred on that block's floor.
        BlockPos on = context.getClickedPos().relative(context.getClickedFace());
        Player player = context.getPlayer();
        // With no player the sled faces yaw 0; its pitch is always 0.
        sled.snapTo(on.getX() + 0.5D, on.getY(), on.getZ() + 0.5D, player == null ? 0.0F : player.getYRot(), 0.0F);
        level.addFreshEntity(sled);
        if (player == null || !player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
