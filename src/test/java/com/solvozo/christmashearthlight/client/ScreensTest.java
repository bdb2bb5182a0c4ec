/*
 * Tests the mail feature's client screens end to end: a packet from the server opens a screen, the
 * test clicks its buttons or fields, and the answers go back to the server, whose state is then
 * checked. It builds on MailRun, whose join, placeMailbox, seal and BOX it uses, and every test
 * starts with Alice joined and a mailbox placed. The helpers find a button by its translation key,
 * click a point just inside a widget, and read the text values drawn in one extracted frame, so
 * assertions are made on what the screen actually shows. Assertions on the server side read
 * MailStore and SecretSantaStore directly.
 */
package com.solvozo.christmashearthlight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.mail.MailEntry;
import com.solvozo.christmashearthlight.mail.MailRun;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;
import com.solvozo.christmashearthlight.network.OpenWriteScreenPacket;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaStore;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** U1 and the client half of M1-M8, N3: each server packet opens its screen and its buttons answer the server. */
class ScreensTest extends MailRun {
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * Alice is joined afresh before each test; the hold helper and the inventory checks act on
     * her.
     */
    private ServerPlayer alice;

    /**
     * Runs before each test so every screen packet below has a player and a mailbox in the world
     * to act on.
     */
    @BeforeEach
    void joinAtAMailbox() {
        alice = join("Alice", false);
        placeMailbox();
    }

    /**
     * Returns the first Button on the open screen whose message key is the mod's gui prefix plus
     * the given key; when none matches it fails the test with an AssertionError naming the key, so
     * a missing button shows clearly instead of surfacing later as a null.
     */
    private Button button(String key) {
        for (AbstractWidget w : mc.gui.screen().children()) {
            if (w instanceof Button b && ("gui.christmas_hearthlight." + key).equals(b.getMessage().key())) {
                return b;
            }
        }
        throw new AssertionError("no button " + key);
    }

    /**
     * Sends a left click (button 0) at screen coordinates to whatever screen is open.
     */
    private void click(double x, double y) {
        mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    private void click(String key) {
        Button b = button(key);
        // One pixel in from the top-left corner keeps the point inside the button's bounds.
        click(b.getX() + 1, b.getY() + 1);
    }

    /**
     * Values of every text drawn in one extracted frame, in draw order.
     */
    private List<String> texts() {
        return mc.gui.extractFrame(0, 0).texts().stream().map(GuiGraphicsExtractor.Drawn::value).toList();
    }

    /**
     * Puts a new stack of the item in Alice's main hand, then ticks the client once before the
     * test goes on.
     */
    private void hold(Item item) {
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        mc.tick();
    }

    @Test
    void mailboxButtonsOpenTheInboxAndTheSendScreenWithTheDirectory() {
        // Bob must be online so the directory has someone to list; the check at the end shows
        // Alice herself is left out of it.
        join("Bob", false);
        ModNetwork.sendToPlayer(alice, new MailPackets.OpenMailbox(BOX));
        assertInstanceOf(MailboxScreen.class, mc.gui.screen());
        click("check_mailbox");
        assertInstanceOf(InboxScreen.class, mc.gui.screen());
        // Back returns to the mailbox screen, whose send_letter button is then clicked.
        click("back");
        click("send_letter");
        assertInstanceOf(SendLetterScreen.class, mc.gui.screen());
        // The directory the client holds once the send screen is open lists Bob and nobody else.
        assertEquals(List.of("Bob"), ClientHooks.directory().stream().map(MailPackets.Recipient::name).toList());
    }

    @Test
    void secretSantaButtonJoinsTheOpenRound() {
        // A round must be open for the secret_santa button to have one to join.
        SecretSantaStore.get(server).open(0);
        ModNetwork.sendToPlayer(alice, new MailPackets.OpenMailbox(BOX));
        click("secret_santa");
        assertTrue(SecretSantaStore.get(server).isParticipant(alice.getUUID()));
        // The mailbox screen takes no feedback, so the answer shows as an overlay.
        assertEquals("mail.christmas_hearthlight.secret_santa_joined", mc.gui.overlayMessage().key());
        // A second click on the same button leaves the round again, so the button toggles
        // membership.
        click("secret_santa");
        assertFalse(SecretSantaStore.get(server).isParticipant(alice.getUUID()));
    }

    @Test
    void inboxShowsTheSecretSantaMarkerAsItsName() {
        // The stored entry has the marker "@secret_santa" as its sender name and carries a sealed
        // letter.
        MailStore.get(server).add(alice.getUUID(), new MailEntry(UUID.randomUUID(), null, "@secret_santa", false, 0,
                new ItemStack(ModItems.SEALED_LETTER.get()), false));
        ModNetwork.sendToPlayer(alice, new MailPackets.OpenMailbox(BOX));
        click("check_mailbox");
        InboxScreen inbox = assertInstanceOf(InboxScreen.class, mc.gui.screen());
        List<String> texts = texts();
        assertTrue(texts.contains("From: Secret Santa"), texts.toString());
        // The raw marker is never shown: no drawn text contains "@".
        assertTrue(texts.stream().noneMatch(t -> t.contains("@")), texts.toString());
        // Collect starts inactive; after the click at 120,55 on the list it works, taking the only
        // entry.
        assertFalse(button("collect").active);
        click(120, 55);
        click("collect");
        // The server's fresh list and feedback update the open inbox.
        assertSame(inbox, mc.gui.screen());
        assertTrue(texts().containsAll(List.of("No mail.", "Collected.")), texts().toString());
        // The collected letter ends up in Alice's inventory on the server.
        assertTrue(alice.getInventory().hasAnyMatching(s -> s.is(ModItems.SEALED_LETTER.get())));
    }

    @Test
    void writeScreenClampsToTheLimitAndSealsTheHeldLetter() {
        hold(ModItems.BLANK_LETTER.get());
        // The packet carries the hand holding the letter and 60, which the edit box then keeps as
        // its length limit.
        ModNetwork.sendToPlayer(alice, new OpenWriteScreenPacket(InteractionHand.MAIN_HAND, 60));
        LetterWriteScreen screen = assertInstanceOf(LetterWriteScreen.class, mc.gui.screen());
        // The body is the first MultiLineEditBox among the screen's children.
        MultiLineEditBox body = (MultiLineEditBox) screen.children().stream()
                .filter(w -> w instanceof MultiLineEditBox).findFirst().orElseThrow();
        // A letter to a player needs text; one to Santa may carry only its wish.
        assertFalse(button("seal").active);
        click("to_player");
        assertTrue(button("seal").active);
        // Switching back to Santa before any text is typed; sealing below still works once the
        // body is set.
        click("to_santa");
        // Setting 80 characters leaves a value of length 60, and the counter reads "60 / 60".
        body.setValue("x".repeat(80));
        assertEquals(60, body.getValue().length());
        assertTrue(texts().contains("60 / 60"));
        body.setValue("Dear Bob, merry Christmas!");
        click("seal");
        // Sealing closes the screen and the held blank letter becomes a sealed one.
        assertNull(mc.gui.screen());
        assertTrue(alice.getMainHandItem().is(ModItems.SEALED_LETTER.get()));
    }

    @Test
    void sendScreenDepositsPicksAPlayerAndSends() {
        ServerPlayer bob = join("Bob", false);
        // Alice gets a sealed letter through MailRun's helper, then the SEND choice goes to the
        // server, which answers by opening the send screen.
        seal(alice, false, "mining", "Hello Bob");
        ModNetwork.sendToServer(new MailPackets.MailboxChoice(BOX, MailPackets.Choice.SEND));
        SendLetterScreen screen = assertInstanceOf(SendLetterScreen.class, mc.gui.screen());
        // These two clicks at fixed coordinates deposit the letter and so depend on the screen's
        // layout; moving its slots breaks them.
        click(69, 187);
        click(87, 80);
        // Row 0 is Santa, who takes only letters to Santa; row 1 is Bob.
        click(253, 70);
        // The send button's state is checked only after a client tick following each row click.
        mc.tick();
        assertFalse(button("send").active);
        click(253, 88);
        mc.tick();
        assertTrue(button("send").active);
        click("send");
        // Bob's inbox on the server now holds exactly one letter.
        assertEquals(1, MailStore.get(server).inbox(bob.getUUID()).size());
        assertTrue(texts().contains("Sent!"), texts().toString());
        // The send screen stays open and shows the server's feedback rather than closing.
        assertSame(screen, mc.gui.screen());
    }

    @Test
    void readAndSantaReplyScreensShowTheLetterAndClose() {
        // The first line is long enough to wrap, so it never appears as one drawn string; the
        // blank line and "Bye" check that paragraph breaks survive.
        String body = "A long letter that runs well past one line of the parchment so it wraps.\n\nBye";
        // The read screen shows the marker sender as Secret Santa, like the inbox does.
        ModNetwork.sendToPlayer(alice, new OpenLetterPacket("@secret_santa", false, "", body));
        assertInstanceOf(LetterReadScreen.class, mc.gui.screen());
        List<String> texts = texts();
        assertTrue(texts.contains("From: Secret Santa") && texts.contains("Bye"), texts.toString());
        assertFalse(texts.contains(body.split("\n")[0]), texts.toString());
        // A new packet replaces the read screen with the Santa reply screen.
        ModNetwork.sendToPlayer(alice, new MailPackets.OpenSantaReply("mining", "Alice"));
        assertInstanceOf(SantaReplyScreen.class, mc.gui.screen());
        click("close");
        assertNull(mc.gui.screen());
    }

    @Test
    void envelopeAndGiftBoxOpenTheirScreensAndEscapeClosesTheMenu() {
        hold(ModItems.CHRISTMAS_ENVELOPE.get());
        // Using the item on the server opens its menu, which reaches the client as the matching
        // screen.
        alice.getMainHandItem().getItem().use(server.overworld(), alice, InteractionHand.MAIN_HAND);
        assertInstanceOf(EnvelopeScreen.class, mc.gui.screen());
        // Escape closes the client screen, and the server side drops the item's menu, leaving
        // Alice on her inventory menu.
        mc.gui.screen().keyPressed(new KeyEvent(KeyEvent.ESCAPE, 0, 0));
        assertNull(mc.gui.screen());
        assertSame(alice.inventoryMenu, alice.containerMenu);
        hold(ModItems.CHRISTMAS_GIFT_BOX.get());
        alice.getMainHandItem().getItem().use(server.overworld(), alice, InteractionHand.MAIN_HAND);
        assertInstanceOf(GiftBoxScreen.class, mc.gui.screen());
    }
}
