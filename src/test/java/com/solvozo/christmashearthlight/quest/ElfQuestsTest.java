/*
 * Plays out the elf's toy-request quest: spawning an elf next to a player, talking to it with or
 * without materials, and reading the outcome from chat translation keys, inventory counts and the
 * nice-list score. A talk with stocked materials tops up every requestable material to 64 first,
 * so the number of items taken can be worked out afterwards. The second test repeats deliveries to
 * check that requests do not repeat and to check the reward schedule.
 */
package com.solvozo.christmashearthlight.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.entity.ElfEntity;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.nicelist.NiceList;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** E4: elves greet, give toy requests, take deliveries and pay for them. */
class ElfQuestsTest extends GameRun {
    /**
     * The common prefix of the elf's chat translation keys; the tests add hint, request, progress
     * or thanks to it.
     */
    private static final String P = "message.christmas_hearthlight.elf.";
    /** A stack of every material an elf may ask for (white wool also counts as wool). */
    private static final List<Item> MATERIALS = List.of(Items.OAK_PLANKS, Items.WOOL.white(), Items.IRON_INGOT, Items.REDSTONE,
            Items.STRING, Items.GLASS, Items.GOLD_INGOT, Items.PAPER, Items.SUGAR, Items.DYE.red(), Items.TORCH);

    private ElfEntity elf;

    /**
     * The elf is spawned three blocks from the origin and stored in the field that talk interacts
     * with.
     */
    private ServerPlayer talker(String name) {
        ServerPlayer player = join(name, false);
        elf = ModEntities.ELF.get().spawn(server.overworld(), new BlockPos(3, 64, 0), EntitySpawnReason.NATURAL);
        return player;
    }

    private void talk(ServerPlayer player, boolean stocked) {
        if (stocked) {
            // Each material is topped up to exactly 64 by adding the difference from its current
            // count.
            MATERIALS.forEach(item -> player.getInventory().add(new ItemStack(item, 64 - count(player, item))));
        }
        player.interactOn(elf, InteractionHand.MAIN_HAND, elf.position());
    }

    private static int count(ServerPlayer player, Item item) {
        // Only non-equipment stacks are counted, so anything worn or held in the offhand is
        // ignored.
        return player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static int materials(ServerPlayer player) {
        return MATERIALS.stream().mapToInt(item -> count(player, item)).sum();
    }

    /** The last message sent with this key. */
    private static Component last(ServerPlayer player, String key) {
        // The reduce keeps the last match, which gives the newest message with this key, or null
        // when there is none.
        return sent(player, ClientboundSystemChatPacket.class).map(ClientboundSystemChatPacket::content)
                .filter(c -> key.equals(c.key())).reduce((a, b) -> b).orElse(null);
    }

    @Test
    void anElfGreetsOnceGivesARequestAndPaysForTheDelivery() {
        ServerPlayer alice = talker("Alice");
        // Sixty ticks near the elf, before any talk, are enough for the hint message.
        tick(60);
        assertTrue(keys(alice).contains(P + "hint"));
        talk(alice, false);
        // The request's second argument is the number of items wanted.
        int wanted = (Integer) last(alice, P + "request").args().get(1);
        talk(alice, true);
        // Before delivery there are 11 × 64 = 704 material items; afterwards exactly the wanted
        // number are gone.
        assertEquals(MATERIALS.size() * 64 - wanted, materials(alice));
        assertTrue(keys(alice).contains(P + "thanks"));
        assertEquals(1, count(alice, ModItems.SLEIGH_BELL.get()));
        // One delivery is worth 10 points on the nice list.
        assertEquals(10, NiceList.score(server, alice.getUUID()));
    }

    @Test
    void requestRewardAndHintRules() {
        ServerPlayer alice = talker("Alice");
        talk(alice, false);
        talk(alice, false);
        // A second talk with nothing in hand reports progress, and its first argument shows 0
        // items delivered.
        Component progress = last(alice, P + "progress");
        assertEquals(0, progress.args().get(0));
        assertEquals(0, count(alice, ModItems.SLEIGH_BELL.get()), "too few items: nothing is paid");
        assertFalse(ElfQuests.hint(alice), "a player who has talked to an elf gets no hint");

        Object previous = null;
        // The toy named in each thanks message must differ from the one before it.
        for (int delivery = 1; delivery <= 5; delivery++) {
            talk(alice, true);
            Object toy = last(alice, P + "thanks").args().get(0);
            assertNotEquals(previous, toy, "the same request twice in a row");
            previous = toy;
            if (delivery == 2) {
                // The second delivery pays at least 4 emeralds and one gift box, and no extra
                // bell.
                assertTrue(count(alice, Items.EMERALD) >= 4 && count(alice, ModItems.CHRISTMAS_GIFT_BOX.get()) == 1);
                assertEquals(1, count(alice, ModItems.SLEIGH_BELL.get()), "only the first delivery gives a bell");
            }
        }
        // After five deliveries there are 2 bells: the one from the first delivery and one from
        // the fifth.
        assertEquals(2, count(alice, ModItems.SLEIGH_BELL.get()), "every fifth delivery adds a bell");
    }
}
