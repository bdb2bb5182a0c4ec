package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

/** Client-only bridge from the networking code into the screen classes, so that code never needs client-only
 *  imports. */
public final class ClientHooks {

    /**
     * The list is replaced, never merged. setDirectory stores a copy of the list it is given.
     */
    private static List<MailPackets.Recipient> directory = new ArrayList<>();
    private static int unread;
    /**
     * This is system time in milliseconds of the last rise in the unread count, and 0 until the
     * first rise.
     */
    private static long unreadChangedAt;

    private ClientHooks() {}

    public static void openWriteScreen(InteractionHand hand, int maxLength) {
        Minecraft.getInstance().gui.setScreen(new LetterWriteScreen(hand, maxLength));
    }

    public static void openReadScreen(OpenLetterPacket letter) {
        Minecraft.getInstance().gui.setScreen(new LetterReadScreen(letter));
    }

    public static void openMailbox(BlockPos pos) {
        Minecraft.getInstance().gui.setScreen(new MailboxScreen(pos));
    }

    /** An inbox already open for the same mailbox is updated in place; otherwise a new inbox screen is opened. */
    public static void showInbox(BlockPos pos, List<MailPackets.InboxLine> lines) {
        Minecraft mc = Minecraft.getInstance();
        // An inbox showing a different mailbox position is replaced, not updated.
        if (mc.gui.screen() instanceof InboxScreen inbox && inbox.pos().equals(pos))
            inbox.update(lines);
        else
            mc.gui.setScreen(new InboxScreen(pos, lines));
    }

    public static void setDirectory(List<MailPackets.Recipient> players) {
        directory = new ArrayList<>(players);
        // An open send screen re-reads its recipients from the new directory.
        if (Minecraft.getInstance().gui.screen() instanceof SendLetterScreen send)
            send.refreshRecipients();
    }

    /** Only a count above the old one updates the change time; equal or falling counts just replace the value. */
    public static void setUnread(int count) {
        if (count > unread)
            unreadChangedAt = System.currentTimeMillis();
        unread = count;
    }

    public static int unread() { return unread; }

    public static long unreadChangedAt() { return unreadChangedAt; }

    public static List<MailPackets.Recipient> directory() {
        return directory;
    }

    public static void openSantaReply(String activity, String to) {
        Minecraft.getInstance().gui.setScreen(new SantaReplyScreen(activity, to));
    }

    /** Server feedback: shown inside a screen that accepts it, otherwise as an overlay message. */
    public static void feedback(String key, boolean ok) {
        Minecraft mc = Minecraft.getInstance();
        // The key is appended to the prefix "mail.christmas_hearthlight.".
        Component message = Component.translatable("mail.christmas_hearthlight." + key);
        // An accepting screen takes priority. With neither such a screen nor a player, the message
        // is dropped.
        if (mc.gui.screen() instanceof FeedbackTarget target)
            target.showFeedback(message, ok);
        else if (mc.player != null)
            mc.player.sendOverlayMessage(message);
    }

    public interface FeedbackTarget {
        void showFeedback(Component message, boolean ok);
    }
}
