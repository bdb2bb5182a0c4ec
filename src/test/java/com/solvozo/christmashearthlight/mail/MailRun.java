package com.solvozo.christmashearthlight.mail;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.SealLetterPacket;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/** GameRun plus what a client does at a mailbox: seal a letter, choose, deposit and send. */
public abstract class MailRun extends GameRun {
    protected static final BlockPos BOX = new BlockPos(2, 64, 0);

    /** A client-to-server packet from this player, through its channel's codec to the receiver. */
    protected static void toServer(ServerPlayer player, String channel, Object message) {
        ServerPlayNetworking.receive(player, new ModNetwork.Payload<>(
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("christmas_hearthlight", channel)), message));
    }

    protected static String feedback(ServerPlayer player) {
        MailPackets.Feedback f = last(player, MailPackets.Feedback.class);
        return f == null ? null : f.key();
    }

    /** Seals a letter from a fresh sheet in the main hand and waits out the cooldown; gives the hand. */
    protected ItemStack seal(ServerPlayer player, boolean toSanta, String activity, String body) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BLANK_LETTER.get()));
        toServer(player, "seal_letter", new SealLetterPacket(InteractionHand.MAIN_HAND, toSanta, activity, body));
        tick(20);
        return player.getMainHandItem();
    }

    protected void placeMailbox() {
        server.overworld().setBlock(BOX, ModBlocks.CHRISTMAS_MAILBOX.get().defaultBlockState(), 3);
    }

    /** A button of the mailbox's first screen. */
    protected static void choose(ServerPlayer player, MailPackets.Choice choice) {
        toServer(player, "mailbox_choice", new MailPackets.MailboxChoice(BOX, choice));
    }

    /** The send button of the open send menu. */
    protected static void send(ServerPlayer player, boolean toSanta, UUID to, boolean anonymous) {
        toServer(player, "send_mail", new MailPackets.SendMail(toSanta, to, anonymous));
    }

    /** A button of the inbox, on one mail. */
    protected static void inbox(ServerPlayer player, UUID mail, MailPackets.InboxAction action) {
        toServer(player, "inbox_request", new MailPackets.InboxRequest(BOX, mail, action));
    }

    /** Opens the send menu, shift-clicks the main hand's stack into its deposit slot and sends it. */
    protected void post(ServerPlayer player, boolean toSanta, UUID to, boolean anonymous) {
        choose(player, MailPackets.Choice.SEND);
        player.containerMenu.clicked(1 + 27 + player.getInventory().getSelectedSlot(), 0, ClickType.QUICK_MOVE, player);
        send(player, toSanta, to, anonymous);
    }
}
