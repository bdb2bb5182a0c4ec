/*
 * Checks how nice-list scores move when players breed, trade, tame and kill, and checks the
 * naughty threshold. Kills are staged by adding an entity to the overworld and hitting it with an
 * overwhelming blow from a chosen damage source. The rules test runs in sequence, and each step
 * starts from the score the previous step left.
 */
package com.solvozo.christmashearthlight.nicelist;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.npc.villager.Villager;

import org.junit.jupiter.api.Test;

/** N4: the nice list's gains, penalties, daily cap and threshold. */
class NiceListTest extends GameRun {
    /**
     * The entity is added before it is hurt so that it is part of the level when it dies, and 1000
     * damage kills any of the mobs used here.
     */
    private void kill(LivingEntity victim, DamageSource source) {
        ServerLevel level = server.overworld();
        level.addFreshEntity(victim);
        victim.hurtServer(level, source, 1000.0F);
    }

    @Test
    void breedingAndTradingCreditAndKillingAVillagerDeducts() {
        ServerPlayer alice = join("Alice", false);
        // AnimalMixin and AbstractVillagerMixin call these when a player breeds or trades.
        NiceList.onBreed(alice);
        NiceList.onTrade(alice);
        // One breeding and one trade are worth 1 point each.
        assertEquals(2, NiceList.score(server, alice.getUUID()));
        kill(new Villager(EntityTypes.VILLAGER, server.overworld()), server.overworld().damageSources().playerAttack(alice));
        // The villager kill takes the score from 2 to -13, a penalty of 15.
        assertEquals(-13, NiceList.score(server, alice.getUUID()));
        assertTrue(said(alice).contains("Santa noticed that..."));
        assertTrue(NiceList.isNaughty(server, alice.getUUID()));
    }

    @Test
    void theRulesOfTheList() {
        ServerPlayer alice = join("Alice", false);
        ServerPlayer bob = join("Bob", false);
        var sources = server.overworld().damageSources();
        // The daily cap limits how many points can be gained in one day.
        ServerConfig.NICE_DAILY_CAP.set(5);
        NiceList.onTame(alice);
        NiceList.onTame(alice);
        kill(new SnowGolem(EntityTypes.SNOW_GOLEM, server.overworld()), sources.playerAttack(alice));
        assertEquals(-5, NiceList.score(server, alice.getUUID()), "two tamings capped at the configured 5, a golem -10");
        // A day is 24000 ticks, so this clock value starts the next day and resets the cap; one
        // taming then adds 3, taking -5 to -2.
        server.overworld().setDayTime(24000L);
        NiceList.onTame(alice);
        assertEquals(-2, NiceList.score(server, alice.getUUID()), "the next day by the clock gains resume");

        kill(new Husk(EntityTypes.HUSK, server.overworld()), sources.playerAttack(alice));
        kill(bob, sources.playerAttack(alice));
        // A generic source has no attacking player, so nobody is blamed.
        kill(new Villager(EntityTypes.VILLAGER, server.overworld()), sources.generic());
        assertEquals(-2, NiceList.score(server, alice.getUUID()), "monsters, players and other deaths cost nothing");

        // Scores are set straight in the store to probe the threshold at -10 and -11.
        NiceListStore.get(server).set(alice.getUUID(), -10);
        assertFalse(NiceList.isNaughty(server, alice.getUUID()), "the threshold itself is nice");
        NiceListStore.get(server).set(alice.getUUID(), -11);
        assertTrue(NiceList.isNaughty(server, alice.getUUID()));
        // With the list disabled, nobody is naughty and gains are ignored, so the score stays at
        // -11.
        ServerConfig.NICE_LIST_ENABLED.set(false);
        assertFalse(NiceList.isNaughty(server, alice.getUUID()));
        NiceList.onTame(alice);
        assertEquals(-11, NiceList.score(server, alice.getUUID()));
    }
}
