/*
 * Tests the snowball war. Players join a roster by command, and a war started for N minutes gives
 * each member 16 packed snowballs and a boss bar. Hits between two roster members score. When the
 * war ends, the top five are listed and each player tied for the best score wins a gift box.
 * snowball calls SnowballWar.onImpact directly, as the mixin would for a vanilla snowball, so no
 * projectile has to fly. showsBar reads the last boss-event packet sent to a player. The tests
 * also cover opt-in, PvP off, the auto-mode countdown, logins and a server stop.
 */
package com.solvozo.christmashearthlight.snowball;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.ReindeerEntity;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

/** E6: the snowball war and its packed snowballs. */
class SnowballWarTest extends GameRun {
    private static boolean showsBar(ServerPlayer player) {
        ClientboundBossEventPacket bar = last(player, ClientboundBossEventPacket.class);
        // This is false when no boss packet was sent, or when the latest one is not an add, such
        // as the removal at the end of a war.
        return bar != null && bar.add();
    }

    /** What SnowballMixin runs when a vanilla snowball thrown by {@code from} hits {@code to}. */
    private void snowball(ServerPlayer from, ServerPlayer to) {
        SnowballWar.onImpact(new Snowball(server.overworld(), from, new ItemStack(Items.SNOWBALL)), new EntityHitResult(to));
    }

    @Test
    void aWarIsFoughtWithPackedSnowballsAndWonForAGift() throws Exception {
        ServerPlayer olga = join("Olga", true);
        ServerPlayer bob = join("Bob", false);
        run(olga, "xmas snowballwar join");
        run(bob, "xmas snowballwar join");
        assertEquals(1, run(olga, "xmas snowballwar start 1"));
        for (ServerPlayer p : List.of(olga, bob)) {
            // Each member's first hotbar slot holds 16 packed snowballs.
            assertEquals(16, p.getInventory().getItem(0).getCount());
            assertTrue(p.getInventory().getItem(0).is(ModItems.PACKED_SNOWBALL.get()));
            assertTrue(showsBar(p));
        }
        // Bob stands 3 blocks along +z, the way a player with yaw 0 faces, so Olga's throw hits
        // him.
        bob.snapTo(0.5, 64.0, 3.5);
        olga.gameMode.useItem(olga, olga.level(), olga.getMainHandItem(), InteractionHand.MAIN_HAND);
        tick(3);
        assertEquals(15, olga.getInventory().getItem(0).getCount());
        // One packed snowball takes 2 health (20 down to 18) and scores 2.
        assertEquals(18.0F, bob.getHealth());
        assertTrue(said(olga).contains("Hit Bob! Score: 2"), said(olga));
        // 1200 ticks is one minute at 20 ticks a second, the length asked for by "start 1".
        tick(1200);
        assertTrue(said(bob).contains("The snowball war is over!\n#1 Olga: 2\nOlga wins the snowball war!"), said(bob));
        assertTrue(olga.getInventory().hasAnyMatching(s -> s.is(ModItems.CHRISTMAS_GIFT_BOX.get())));
        assertFalse(showsBar(bob));
    }

    @Test
    void onlyHitsBetweenTwoPlayersOnTheRosterScoreAndPvpOffSparesPlayers() throws Exception {
        // With opt-in off every player takes part without joining, and with PvP off hits on
        // players do no damage.
        ServerConfig.SNOWBALL_OPT_IN.set(false);
        ServerConfig.SNOWBALL_PVP.set(false);
        ServerPlayer olga = join("Olga", true);
        ServerPlayer bob = join("Bob", false);
        snowball(olga, bob);
        assertFalse(said(olga).contains("Hit"), "no war, no score");
        assertTrue(SnowballWar.start(server, 1));
        // A hit on oneself does not score, so Bob's hit alone brings the score to 1.
        snowball(olga, olga);
        snowball(olga, bob);
        assertTrue(said(olga).contains("Hit Bob! Score: 1"), said(olga));

        PackedSnowballEntity packed = new PackedSnowballEntity(server.overworld(), olga, new ItemStack(ModItems.PACKED_SNOWBALL.get()));
        packed.shoot(0, 0, 1, 1.5F, 0);
        server.overworld().addFreshEntity(packed);
        bob.snapTo(0.5, 64.0, 3.5);
        tick(3);
        // With PvP off the packed snowball spares Bob's health but still scores 2, taking the
        // total from 1 to 3.
        assertEquals(20.0F, bob.getHealth());
        assertTrue(said(olga).contains("Hit Bob! Score: 3"), said(olga));
        ReindeerEntity deer = ModEntities.REINDEER.get().create(server.overworld(), EntitySpawnReason.COMMAND);
        float health = deer.getHealth();
        new PackedSnowballEntity(server.overworld(), olga, ItemStack.EMPTY).onHit(new EntityHitResult(deer));
        // PvP off only spares players: the reindeer still loses 2 health.
        assertEquals(health - 2.0F, deer.getHealth());

        // Opt-in is switched back on so that leaving the roster matters.
        ServerConfig.SNOWBALL_OPT_IN.set(true);
        run(bob, "xmas snowballwar leave");
        snowball(bob, olga);
        assertFalse(said(bob).contains("Hit"), "a player off the roster does not score");
    }

    @Test
    void theTopFiveAreRankedAndEveryTiedLeaderWins() throws Exception {
        ServerConfig.SNOWBALL_OPT_IN.set(false);
        List<ServerPlayer> players = new ArrayList<>();
        for (String name : List.of("Ann", "Ben", "Cat", "Dan", "Eve", "Fay")) players.add(join(name, true));
        assertTrue(SnowballWar.start(server, 5));
        // Each player hits the next one round the ring, so the scores are Ann 3, Ben 3, Cat 2, Dan
        // 2, Eve 1 and Fay 1.
        int[] hits = {3, 3, 2, 2, 1, 1};
        for (int i = 0; i < 6; i++) {
            for (int h = 0; h < hits[i]; h++) snowball(players.get(i), players.get((i + 1) % 6));
        }
        assertEquals(1, run(players.get(0), "xmas snowballwar stop"));
        String said = said(players.get(5));
        // Six players scored, but only five ranking lines start with "#".
        assertEquals(5, said.lines().filter(l -> l.startsWith("#")).count(), said);
        // Ann and Ben share the top score and both win; Cat, in second place, does not.
        assertTrue(said.contains("Ann wins") && said.contains("Ben wins") && !said.contains("Cat wins"), said);
        assertTrue(players.get(1).getInventory().hasAnyMatching(s -> s.is(ModItems.CHRISTMAS_GIFT_BOX.get())));
        assertFalse(SnowballWar.running());
    }

    @Test
    void autoModeCountsDownCallsOffWhenTooFewAndStartsAWar() {
        ServerConfig.SNOWBALL_OPT_IN.set(false);
        // With an interval of 1, the countdown notice comes after 1200 ticks.
        ServerConfig.SNOWBALL_AUTO_INTERVAL.set(1);
        ServerPlayer ann = join("Ann", false);
        ServerPlayer ben = join("Ben", false);
        tick(1200);
        assertTrue(said(ann).contains("A snowball war starts in 30 seconds!"));
        // Ben's leaving drops the online count below what a war needs, and the countdown is called
        // off on the next tick.
        server.getPlayerList().remove(ben);
        tick(1);
        assertTrue(said(ann).contains("The snowball war was called off."));
        ben = join("Ben", false);
        // After Ben rejoins, the war is not yet running at 1799 ticks and is running at 1800. The
        // 10-second notice has come by 1601.
        tick(1200 + 401);
        assertTrue(said(ben).contains("A snowball war starts in 10 seconds!"));
        tick(198);
        assertFalse(SnowballWar.running());
        tick(1);
        assertTrue(SnowballWar.running());
        assertTrue(showsBar(ben));
    }

    @Test
    void aLoginJoinsARunningWarOrHintsOnceAndAServerStopEndsTheWar() throws Exception {
        ServerPlayer olga = join("Olga", true);
        ServerPlayer bob = join("Bob", false);
        run(olga, "xmas snowballwar join");
        run(bob, "xmas snowballwar join");
        String hint = "message.christmas_hearthlight.snowball_war.how_to_join";
        ServerPlayer cy = join("Cy", false);
        // keys holds the translation keys sent to the player; a player who logs in while a roster
        // exists and is not on it gets the hint.
        assertTrue(keys(cy).contains(hint));
        assertTrue(SnowballWar.start(server, 5));
        server.getPlayerList().remove(cy);
        cy = join("Cy", false);
        // The hint is only given on a player's first login.
        assertFalse(keys(cy).contains(hint), "told on the first login only");
        // Cy is not on the roster, so he gets no boss bar.
        assertFalse(showsBar(cy));
        server.getPlayerList().remove(bob);
        bob = join("Bob", false);
        // A roster member who logs in during a war is put back into it and shown the bar.
        assertTrue(said(bob).contains("You joined the running snowball war."));
        assertTrue(showsBar(bob));
        // Stopping the server ends the war and removes the bar.
        server.stop();
        assertFalse(SnowballWar.running());
        assertFalse(showsBar(bob));
    }
}
