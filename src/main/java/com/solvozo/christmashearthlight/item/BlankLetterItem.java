package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.OpenWriteScreenPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A sheet of letter paper. Using it opens the writing screen; sealing happens on the server. */
public class BlankLetterItem extends Item {
    public BlankLetterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The server tells the client which hand holds the paper and the length limit of this
        // world; the paper itself is only used up when the letter is sealed.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(serverPlayer, new OpenWriteScreenPacket(hand, ServerConfig.LETTER_MAX_LENGTH.get()));
        }
        return InteractionResult.SUCCESS;
    }
}
