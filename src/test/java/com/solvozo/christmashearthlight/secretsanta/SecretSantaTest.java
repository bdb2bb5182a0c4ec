/*
 * Tests a Secret Santa round from start to finish. An operator opens signup, and players join by
 * pressing the mailbox's Secret Santa choice. The draw gives each player a receiver and mails them
 * a card from "@north_pole". Gifts posted to the drawn receiver show "@secret_santa" as their
 * author until the reveal command. press returns the feedback key that follows a choice, and
 * readAs opens a mail and returns the author named in the last OpenLetterPacket sent to the
 * reader. The rules test covers closed signup, leaving, distance, too-few draws, the daily auto
 * draw, wrong recipients and cancelling.
 */
package com.solvozo.christmashearthlight.secretsanta;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.container.ItemData;
import com.solvozo.christmashearthlight.mail.MailEntry;
import com.solvozo.christmashearthlight.mail.MailRun;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** N3: a Secret Santa round driven from the mailbox button, then its rules. */
class SecretSantaTest extends MailRun {
    private String press(ServerPlayer player) {
        choose(player, MailPackets.Choice.SECRET_SANTA);
        return feedback(player);
    }

    private String readAs(ServerPlayer player, UUID mail) {
        inbox(player, mail, MailPackets.InboxAction.READ);
        // The author comes from the newest OpenLetterPacket, so this has to run straight after the
        // READ action.
        return last(player, OpenLetterPacket.class).authorName();
    }

    @Test
    void aRoundIsJoinedAtTheMailboxDrawnMailedAndRevealed() throws Exception {
        ServerPlayer alice = join("Alice", true);
        List<ServerPlayer> players = List.of(alice, join("Bob", false), join("Carol", false));
        placeMailbox();
        run(alice, "xmas secretsanta start");
        for (ServerPlayer player : players) {
            assertEquals("secret_santa_joined", press(player));
        }
        run(alice, "xmas secretsanta draw");
        for (ServerPlayer player : players) {
            MailEntry card = MailStore.get(server).inbox(player.getUUID()).get(0);
            assertEquals("@north_pole", card.senderName());
            // The card's Target tag holds the same UUID the store lists as this player's receiver.
            assertEquals(SecretSantaStore.get(server).receiverOf(player.getUUID()), ItemData.tag(card.parcel()).read("Target", UUIDUtil.CODEC).orElseThrow());
        }

        ServerPlayer target = server.getPlayerList().getPlayer(SecretSantaStore.get(server).receiverOf(alice.getUUID()));
        seal(alice, false, "", "Guess who");
        post(alice, false, target.getUUID(), true);
        assertEquals("sent", feedback(alice));
        // Index 1, because the draw's card is already at index 0 of the receiver's inbox.
        MailEntry gift = MailStore.get(server).inbox(target.getUUID()).get(1);
        assertEquals("@secret_santa", gift.senderName());
        assertEquals("@secret_santa", readAs(target, gift.id()));
        assertTrue(said(target).contains("New mail from Secret Santa"));
        run(alice, "xmas secretsanta reveal");
        // After the reveal, the same stored mail names its real sender.
        assertEquals("Alice", readAs(target, gift.id()));
        assertTrue(said(target).contains("Alice gave to " + target.getGameProfile().name()));
    }

    @Test
    void theRulesOfARound() {
        ServerPlayer alice = join("Alice", false);
        ServerPlayer bob = join("Bob", false);
        ServerPlayer carol = join("Carol", false);
        placeMailbox();
        assertEquals("secret_santa_closed", press(alice));
        assertEquals(SecretSantaService.DrawResult.NOT_OPEN, SecretSantaService.draw(server));
        SecretSantaService.open(server);
        press(alice);
        press(bob);
        press(carol);
        // Pressing again while signed up leaves the round.
        assertEquals("secret_santa_left", press(carol));
        // Carol presses from (40, 64, 0), away from the mailbox. This does not rejoin her, because
        // the draw just below still finds too few players with only Alice and Bob.
        carol.teleportTo(40, 64, 0);
        press(carol);
        carol.teleportTo(0.5, 64, 0.5);
        assertEquals(SecretSantaService.DrawResult.TOO_FEW, SecretSantaService.draw(server));

        // With auto draw set to one day, the draw is tried when day 1 begins. Two players are too
        // few, so signup goes on and the opening day becomes 1. Carol rejoins, and the try at day
        // 2 draws.
        ServerConfig.SECRET_SANTA_AUTO_DRAW_DAYS.set(1);
        server.overworld().setDayTime(24000L);
        tick(200);
        assertEquals(SecretSantaStore.Phase.SIGNUP, SecretSantaStore.get(server).phase(), "too few: signup goes on");
        assertEquals(1L, SecretSantaStore.get(server).openedOnDay());
        press(carol);
        server.overworld().setDayTime(48000L);
        tick(200);
        assertEquals(SecretSantaStore.Phase.DRAWN, SecretSantaStore.get(server).phase());

        ServerPlayer dave = join("Dave", false);
        assertEquals("secret_santa_not_in", press(dave));
        // A drawn member who presses again is shown their target.
        assertEquals("secret_santa_target_shown", press(bob));
        UUID bobsTarget = SecretSantaStore.get(server).receiverOf(bob.getUUID());
        // Picks whichever of Alice and Carol is not Bob's target.
        UUID notTarget = bobsTarget.equals(alice.getUUID()) ? carol.getUUID() : alice.getUUID();
        seal(bob, false, "", "Hi");
        post(bob, false, notTarget, true);
        assertEquals("secret_santa_wrong_recipient", feedback(bob));
        // Posting to the drawn target is accepted.
        send(bob, false, bobsTarget, true);
        assertEquals("sent", feedback(bob));

        SecretSantaService.cancel(server);
        assertEquals(SecretSantaStore.Phase.IDLE, SecretSantaStore.get(server).phase());
        ServerPlayer receiver = server.getPlayerList().getPlayer(bobsTarget);
        // The cancelled round never reveals, so the delivered gift keeps its anonymous author.
        assertEquals("@secret_santa", readAs(receiver, MailStore.get(server).inbox(bobsTarget).get(1).id()), "a cancelled round stays anonymous");
        seal(bob, false, "", "Again");
        post(bob, false, bobsTarget, true);
        // Once the round is cancelled the old target is no longer accepted as a Secret Santa
        // recipient.
        assertEquals("secret_santa_wrong_recipient", feedback(bob));
        assertTrue(said(alice).contains("Secret Santa was cancelled."));
    }
}
