/*
 * Drives the /xmas command tree, which answers also as /christmashearthlight, through the
 * inherited join, run and said helpers. It checks the number each command returns, the chat it
 * sends and the state it leaves in the nice list, Santa, mail, Secret Santa and snowball war
 * stores. Each test joins its own players, one with the operator flag and one without. Refused
 * permissions and out-of-range arguments surface as CommandSyntaxException rather than as a
 * returned number.
 */
package com.solvozo.christmashearthlight.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.santa.SantaStore;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaStore;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** C1-C8: every branch of /xmas reaches its service; operator branches and bounds are enforced. */
class ModCommandsTest extends GameRun {
    /**
     * Counts the chat packets sent to the player from index from onward whose text carries a click
     * event that suggests a command. Callers pass the packet count taken before the command, so
     * packets sent earlier are skipped.
     */
    private long clickableLines(ServerPlayer player, int from) {
        return player.connection.sentPackets().stream().skip(from).filter(p -> p instanceof ClientboundSystemChatPacket chat
                && chat.content().getStyle().clickEvent() instanceof ClickEvent.SuggestCommand).count();
    }

    @Test
    void helpListsFourteenLinesForOperatorsAndThreeClickableOnesForPlayers() throws Exception {
        ServerPlayer bob = join("Bob", false);
        // Taken before Bob's help command, so clickableLines ignores whatever Bob received on
        // joining.
        int bobBefore = bob.connection.sentPackets().size();
        // The test name reads the returned numbers as help line counts: 14 for an operator's bare
        // /xmas, 3 for Bob under the long command name, and each of Bob's 3 lines is clickable.
        assertEquals(14, run(join("Olga", true), "xmas"));
        assertEquals(3, run(bob, "christmashearthlight help"));
        assertEquals(3, clickableLines(bob, bobBefore));
        assertTrue(said(bob).contains("/christmashearthlight snowballwar join - join the next snowball war"));
    }

    @Test
    void niceListSetIsForOperatorsWithinBounds() throws Exception {
        ServerPlayer op = join("Olga", true);
        ServerPlayer bob = join("Bob", false);
        // Setting a score is operator-only, so Bob's attempt throws instead of returning a number.
        assertThrows(CommandSyntaxException.class, () -> run(bob, "xmas nicelist set 5"));
        assertEquals(1, run(op, "xmas nicelist set 5"));
        // The one-argument form sets the caller's own score, which xmas nice then returns.
        assertEquals(5, run(op, "xmas nice"));
        // 20000 is outside the argument's bounds, so parsing fails.
        assertThrows(CommandSyntaxException.class, () -> run(op, "xmas nicelist set 20000"));
        // Negative scores are accepted, and the two-argument form targets a named player; an
        // unknown name such as Nobody throws.
        assertEquals(1, run(op, "xmas nicelist set Bob -7"));
        assertEquals(-7, NiceList.score(server, bob.getUUID()));
        assertThrows(CommandSyntaxException.class, () -> run(op, "xmas nicelist set Nobody 3"));
        // status returns the score itself, -7 here, while the chat check finds Olga's own line
        // with her 5 points.
        assertEquals(-7, run(op, "xmas nicelist status Bob"));
        assertTrue(said(op).contains("Olga has 5 points: nice"));
    }

    @Test
    void santaNeedsAPlayerFromTheConsoleAndResets() throws Exception {
        ServerPlayer op = join("Olga", true);
        // The console source has no player, so the santa branch throws for it.
        assertThrows(CommandSyntaxException.class, () -> server.getCommands().getDispatcher()
                .execute("xmas santa", server.createCommandSourceStack()));
        // The wish is recorded straight through the store, giving status something to report.
        SantaStore.get(server).accept(op.getUUID(), com.solvozo.christmashearthlight.letter.SantaActivity.MINING);
        assertEquals(1, run(op, "xmas santa status"));
        assertTrue(said(op).contains("Olga: ACCEPTED, wish mining"));
        // reset all leaves no record for Olga, so find comes back empty.
        assertEquals(1, run(op, "xmas santa reset all"));
        assertTrue(SantaStore.get(server).find(op.getUUID()).isEmpty());
    }

    @Test
    void mailCountAnswers() throws Exception {
        // No mail has been sent, so the count for Olga is 0.
        assertEquals(0, run(join("Olga", true), "xmas mail count Olga"));
    }

    @Test
    void secretSantaCommandsDriveTheRound() throws Exception {
        ServerPlayer op = join("Olga", true);
        assertEquals(1, run(op, "xmas secretsanta start"));
        assertEquals(SecretSantaStore.Phase.SIGNUP, SecretSantaStore.get(server).phase());
        // A draw with too few sign-ups returns 0 and explains in chat instead of throwing.
        assertEquals(0, run(op, "xmas secretsanta draw"));
        assertTrue(said(op).contains("Too few players joined Secret Santa."));
        assertEquals(1, run(op, "xmas secretsanta cancel"));
        // After cancel, status returns 0.
        assertEquals(0, run(op, "xmas secretsanta status"));
    }

    @Test
    void snowballWarMinutesAreForOperatorsWithinBoundsAndStopNeedsAWar() throws Exception {
        ServerPlayer op = join("Olga", true);
        ServerPlayer bob = join("Bob", false);
        assertThrows(CommandSyntaxException.class, () -> run(bob, "xmas snowballwar 5"));
        // 61 minutes is past the argument's upper bound, so even an operator's command fails to
        // parse.
        assertThrows(CommandSyntaxException.class, () -> run(op, "xmas snowballwar 61"));
        // Both start 3 and stop, with no war running, return 0 here.
        assertEquals(0, run(op, "xmas snowballwar start 3"));
        assertEquals(0, run(op, "xmas snowballwar stop"));
    }
}
