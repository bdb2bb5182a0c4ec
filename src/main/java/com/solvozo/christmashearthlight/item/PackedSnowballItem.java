/*
 * Throws a packed snowball entity along the player's view on the server, plays the throw sound and
 * uses up one item unless the player builds instantly.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.snowball.PackedSnowballEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Thrown like a snowball, one per use. */
public class PackedSnowballItem extends Item {
    public PackedSnowballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Pitch is 0.4 divided by a random factor in [0.8, 1.2), so it runs from just above 0.333
        // up to 0.5; a roll of 0.5 gives 0.4 / 1.0 = 0.4.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW,
                SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (level instanceof ServerLevel server) {
            PackedSnowballEntity ball = new PackedSnowballEntity(server, player, stack);
            // Speed 1.5 with 1.0 of random spread and no extra angle offset.
            ball.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            server.addFreshEntity(ball);
        }
        if (!player.getAbilities().instabuild) {
            // Runs on both sides, so the client's held count drops along with the server's.
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
