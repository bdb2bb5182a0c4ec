package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.sound.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Carried in the inventory it lets a reindeer fly; rung by hand it jingles. The hand bell plays
 * on the player channel, so the flying-bells option, which mutes the neutral channel, leaves it
 * alone.
 */
public class SleighBellItem extends Item {
    public SleighBellItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.SLEIGH_BELLS.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }
}
