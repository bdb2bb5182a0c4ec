/*
 * Drives the mailbox through MailRun's packet helpers, then reads the results back from sent
 * packets, chat lines, the mail, letter and nice-list stores, and the client's screen and menu.
 * The alice and bob fields carry the players between the helpers and each test; aliceMailsBob
 * fills both and leaves one letter in Bob's inbox. The final test walks through the refusal keys
 * of the send button one by one. Where a refusal leaves the send menu open, the test closes it
 * before posting again, which returns any deposited item to the hand.
 */
package com.solvozo.christmashearthlight.mail;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.block.MailboxBlock;
import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.client.MailboxScreen;
import com.solvozo.christmashearthlight.client.SantaReplyScreen;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.container.EnvelopeMenu;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.SantaReplyLetterItem;
import com.solvozo.christmashearthlight.item.SealedLetterItem;
import com.solvozo.christmashearthlight.item.SecretSantaCardItem;
import com.solvozo.christmashearthlight.letter.LetterStore;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.MailPackets.InboxAction;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.santa.SantaGifts;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** M3-M8: the mailbox, sending, the inbox, expiry, envelopes, Santa replies and cards; then the send rules. */
class MailTest extends MailRun {
    /**
     * Shared by aliceMailsBob, check and the tests; each test sets whichever players it needs.
     */
    private ServerPlayer alice;
    private ServerPlayer bob;

    /** Bob plays on the client; Alice seals a letter and mails it to him. */
    private void aliceMailsBob(String body) {
        bob = join("Bob", false);
        alice = join("Alice", false);
        placeMailbox();
        seal(alice, false, "", body);
        post(alice, false, bob.getUUID(), false);
    }

    /**
     * Reads the mailbox's GLOW state property, which is how the pulse tests observe each box.
     */
    private int glow(BlockPos pos) {
        return server.overworld().getBlockState(pos).getValue(MailboxBlock.GLOW);
    }

    /** CHECK at the mailbox; gives the newest inbox line, or null for an empty inbox. */
    private MailPackets.InboxLine check(ServerPlayer player) {
        choose(player, MailPackets.Choice.CHECK);
        List<MailPackets.InboxLine> lines = last(player, MailPackets.Inbox.class).lines();
        // The last line is treated as the newest. An empty inbox gives null, which
        // bobReadsAndCollectsHisMail relies on after collecting.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    @Test
    void theMailboxOpensItsScreenAndPulsesWithinTheBudget() {
        alice = join("Alice", false);
        placeMailbox();
        // A second mailbox three blocks east, copied from BOX's state, makes two boxes compete for
        // the same per-tick change budget.
        BlockPos other = BOX.offset(3, 0, 0);
        server.overworld().setBlock(other, server.overworld().getBlockState(BOX), 3);
        // Clicking the top face must send OpenMailbox for BOX and also open MailboxScreen on the
        // client.
        click(alice, BOX, Direction.UP);
        assertEquals(BOX, last(alice, MailPackets.OpenMailbox.class).pos());
        assertInstanceOf(MailboxScreen.class, Minecraft.getInstance().gui.screen());

        // With a budget of one change per tick for all mailboxes together, 20 ticks allow only a
        // limited number of glow steps.
        ServerConfig.MAX_PULSE_CHANGES_PER_TICK.set(1);
        tick(20);
        assertEquals(6, glow(BOX) + glow(other), "one change per tick");
        tick(1);
        // A tick later the second mailbox's state gives off light level 6, so its light follows
        // the glow value.
        assertEquals(6, server.overworld().getBlockState(other).getLightEmission());
        tick(20);
        // After another 20 ticks, both mailboxes have settled at glow 2.
        assertEquals(List.of(2, 2), List.of(glow(BOX), glow(other)));
    }

    @Test
    void aLetterPostedAtTheMailboxReachesBob() {
        aliceMailsBob("Merry Christmas, Bob!");
        // The directory lists only Bob, so the sender is left out of her own recipient list.
        assertEquals(List.of(new MailPackets.Recipient(bob.getUUID(), "Bob")), last(alice, MailPackets.Directory.class).players());
        assertEquals("sent", feedback(alice));
        assertTrue(alice.getMainHandItem().isEmpty());
        // Posting one plain letter is worth 2 points on the nice list.
        assertEquals(2, NiceList.score(server, alice.getUUID()));
        assertTrue(said(bob).contains("New mail from Alice is waiting at a mailbox."));
        // Bob is the client player here, so the client-side unread count reflects his new mail.
        assertEquals(1, ClientHooks.unread());
    }

    @Test
    void bobReadsAndCollectsHisMail() {
        aliceMailsBob("Hello Bob");
        MailPackets.InboxLine line = check(bob);
        assertEquals("Alice", line.senderName());
        assertFalse(line.read());
        // Reading opens the letter on Bob's side and clears the unread count, but it does not
        // remove the mail.
        inbox(bob, line.id(), InboxAction.READ);
        assertEquals(new OpenLetterPacket("Alice", false, "", "Hello Bob"), last(bob, OpenLetterPacket.class));
        assertEquals(0, ClientHooks.unread());
        // Slots 0 to 35 cover the hotbar and the main inventory, so COLLECT finds no room at all.
        for (int i = 0; i < 36; i++) {
            bob.getInventory().setItem(i, new ItemStack(Items.STONE));
        }
        inbox(bob, line.id(), InboxAction.COLLECT);
        assertEquals("inventory_full", feedback(bob));
        // Freeing slot 5 gives the letter exactly one place to land, which is checked below.
        bob.getInventory().setItem(5, ItemStack.EMPTY);
        inbox(bob, line.id(), InboxAction.COLLECT);
        assertEquals("collected", feedback(bob));
        assertTrue(bob.getInventory().getItem(5).is(ModItems.SEALED_LETTER.get()));
        // Collecting removes the mail from the inbox, so the same id now reads as missing.
        assertNull(check(bob));
        inbox(bob, line.id(), InboxAction.READ);
        assertEquals("missing", feedback(bob));
    }

    @Test
    void uncollectedMailGoesBackToItsSender() {
        aliceMailsBob("Are you there?");
        // The entry is taken out and added back with a timestamp 8 days old (8 × 86,400,000 ms),
        // one day past the 7-day limit; every other field stays the same.
        ServerConfig.INBOX_EXPIRY_DAYS.set(7);
        MailStore mail = MailStore.get(server);
        MailEntry sent = mail.take(bob.getUUID(), check(bob).id()).orElseThrow();
        mail.add(bob.getUUID(), new MailEntry(sent.id(), sent.sender(), sent.senderName(), false,
                System.currentTimeMillis() - 8 * 86_400_000L, sent.parcel(), false));
        // This advances to the next multiple of 1200 ticks; for example, at tick 350 it runs 850
        // ticks. The expired entry has been sent back by then.
        tick(1200 - server.getTickCount() % 1200);
        assertTrue(mail.inbox(bob.getUUID()).isEmpty());
        // A returned mail's sender name is the marker "@returned|" followed by the name of the
        // player who did not collect it.
        assertEquals("@returned|Bob", mail.inbox(alice.getUUID()).get(0).senderName());
        assertTrue(said(alice).contains("Bob did not collect your mail, so it came back to you."));
    }

    @Test
    void theEnvelopeKeepsALetterAndAGift() {
        alice = join("Alice", false);
        // seal leaves the sealed letter in the main hand, which is hotbar slot 0 at this point.
        seal(alice, false, "", "A gift for you");
        ItemStack envelope = new ItemStack(ModItems.CHRISTMAS_ENVELOPE.get());
        alice.getInventory().setItem(1, envelope);
        alice.getInventory().setItem(2, new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()));
        alice.getInventory().setItem(3, new ItemStack(Items.STICK));
        alice.getInventory().setSelectedSlot(1);
        alice.gameMode.useItem(alice, alice.level(), envelope, InteractionHand.MAIN_HAND);
        EnvelopeMenu menu = assertInstanceOf(EnvelopeMenu.class, alice.containerMenu);
        assertInstanceOf(EnvelopeMenu.class, Minecraft.getInstance().player.containerMenu);
        // The menu slot is 2 envelope slots, plus 27 main slots, plus the hotbar index. The stick
        // is shift-clicked first and stays put, then the letter and the gift go in.
        for (int slot : new int[] {3, 0, 2}) {
            menu.clicked(2 + 27 + slot, 0, ClickType.QUICK_MOVE, alice);
        }
        // Trying to pick up the envelope that is open must leave nothing on the cursor.
        menu.clicked(2 + 27 + 1, 0, ClickType.PICKUP, alice);
        assertTrue(menu.getCarried().isEmpty(), "the open envelope stays put");
        assertTrue(alice.getInventory().getItem(3).is(Items.STICK));
        assertTrue(EnvelopeItem.letter(envelope).is(ModItems.SEALED_LETTER.get()));
        assertTrue(EnvelopeItem.gift(envelope).is(ModItems.CHRISTMAS_GIFT_BOX.get()));
        assertEquals(List.of("Holds a letter", "Holds a gift"), tooltip(envelope));
        // Selecting another hotbar slot closes the envelope menu within one tick, which restores
        // the inventory menu.
        alice.getInventory().setSelectedSlot(0);
        tick(1);
        assertSame(alice.inventoryMenu, alice.containerMenu);
        assertEquals(List.of("No letter", "No gift"), tooltip(new ItemStack(ModItems.CHRISTMAS_ENVELOPE.get())));
    }

    @Test
    void santaRepliesAndSecretSantaCardsAreRead() {
        alice = join("Alice", false);
        placeMailbox();
        ItemStack reply = SantaReplyLetterItem.create(SantaActivity.MINING, "Alice");
        Minecraft mc = Minecraft.getInstance();
        // The reply is used on the client player, so its screen opens without any server packet.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, reply.copy());
        mc.player.getMainHandItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        assertInstanceOf(SantaReplyScreen.class, mc.gui.screen());

        MailStore mail = MailStore.get(server);
        // A Santa entry has no sender UUID; its parcel wraps the reply with an empty gift via
        // santaEnvelope.
        mail.add(alice.getUUID(), new MailEntry(UUID.randomUUID(), null, "Santa Claus", true, 0L,
                SantaGifts.santaEnvelope(reply, ItemStack.EMPTY), false));
        inbox(alice, check(alice).id(), InboxAction.READ);
        // Reading Santa's mail sends OpenSantaReply with the activity's lowercase key, here
        // "mining".
        assertEquals(new MailPackets.OpenSantaReply("mining", "Alice"), last(alice, MailPackets.OpenSantaReply.class));
        ItemStack card = SecretSantaCardItem.create(UUID.randomUUID(), "Bob", 1);
        assertEquals("Your target: Bob", tooltip(card).get(0));
        // A card from "@north_pole" is announced in chat when read, instead of opening a screen.
        mail.add(alice.getUUID(), new MailEntry(UUID.randomUUID(), null, "@north_pole", false, 0L, card, false));
        inbox(alice, check(alice).id(), InboxAction.READ);
        assertTrue(said(alice).contains("You are the Secret Santa of Bob."));
    }

    @Test
    void theSendRules() {
        aliceMailsBob("First");
        // After the first post the deposit slot is empty, so a second press of send has nothing to
        // send.
        send(alice, false, bob.getUUID(), false);
        assertEquals("nothing_to_send", feedback(alice));
        alice.closeContainer();
        // With the menu closed, the same packet is refused as too far from a mailbox.
        send(alice, false, bob.getUUID(), false);
        assertEquals("too_far", feedback(alice));

        // A letter sealed by Bob and handed to Alice tests the rule that only the author may post
        // a letter.
        alice.setItemInHand(InteractionHand.MAIN_HAND, seal(bob, false, "", "Bob wrote this").copy());
        post(alice, false, bob.getUUID(), false);
        assertEquals("not_your_letter", feedback(alice));
        alice.closeContainer();
        assertTrue(alice.getMainHandItem().is(ModItems.SEALED_LETTER.get()), "a refused letter comes back");

        // The id is kept so that, after the inbox-full refusal, the test can check that Bob was
        // not added as a reader.
        UUID own = SealedLetterItem.letterId(seal(alice, false, "", "Mine"));
        // A random UUID is no known player, so the send asks for a recipient.
        post(alice, false, UUID.randomUUID(), false);
        assertEquals("choose_recipient", feedback(alice));
        // Marking a plain letter for Santa is refused.
        send(alice, true, alice.getUUID(), false);
        assertEquals("only_santa_letters", feedback(alice));
        // The anonymous flag aimed at Bob is refused, since Bob is not Alice's Secret Santa
        // target.
        send(alice, false, bob.getUUID(), true);
        assertEquals("secret_santa_wrong_recipient", feedback(alice));
        ServerConfig.MAX_INBOX.set(10);
        // Bob already holds Alice's first letter, so 9 more entries fill his inbox to the limit of
        // 10.
        for (int i = 0; i < 9; i++) {
            MailStore.get(server).add(bob.getUUID(), new MailEntry(UUID.randomUUID(), null, "x", false, 0L, new ItemStack(Items.PAPER), false));
        }
        send(alice, false, bob.getUUID(), false);
        assertEquals("inbox_full", feedback(alice));
        assertFalse(LetterStore.get(server).get(own).orElseThrow().canRead(bob.getUUID()));
        alice.closeContainer();

        seal(alice, true, "mining", "");
        post(alice, false, bob.getUUID(), false);
        assertEquals("santa_letter_needs_santa", feedback(alice));
        alice.closeContainer();
        // Taking one entry out brings Bob back to 9 of 10, so the envelope below fits.
        MailStore.get(server).take(bob.getUUID(), check(bob).id());
        // An envelope is judged by the letter inside, and with a gift it earns the gift's points.
        ItemStack envelope = new ItemStack(ModItems.CHRISTMAS_ENVELOPE.get());
        // NonNullList.of takes the default element first; the envelope then holds the letter in
        // slot 0 and the gift in slot 1.
        ItemContents.write(envelope, NonNullList.of(ItemStack.EMPTY, seal(alice, false, "", "Open the box").copy(),
                new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get())));
        alice.setItemInHand(InteractionHand.MAIN_HAND, envelope);
        post(alice, false, bob.getUUID(), false);
        assertEquals("sent", feedback(alice));
        // The first letter earned 2 points, and the envelope adds the configured gift points on
        // top.
        assertEquals(2 + ServerConfig.POINTS_GIFT.get(), NiceList.score(server, alice.getUUID()));
        assertTrue(check(bob).hasGift());
    }
}
