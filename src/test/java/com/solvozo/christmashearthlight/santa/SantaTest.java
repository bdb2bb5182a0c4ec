/*
 * Tests letters to Santa and his replies. A player seals a Santa letter, posts it to their own
 * UUID and gets a feedback key. The reply reaches their inbox only once the clock crosses into a
 * new day. dawn drives the clock to that point, presents unwraps the gift in a reply envelope, and
 * santaMail finds Santa's newest mail. The tests also cover who may write, the reset rule that
 * allows further replies, and santa_rewards data read from an added pack.
 */
package com.solvozo.christmashearthlight.santa;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.config.SantaReset;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.container.ItemData;
import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.mail.MailEntry;
import com.solvozo.christmashearthlight.mail.MailRun;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.nicelist.NiceListStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** N1 letters to Santa and his dawn reply, N2 the santa_rewards data. */
class SantaTest extends MailRun {
    /** Runs the clock to the next multiple of 24000. */
    private void dawn() {
        // floorDiv rounds down to the current day before 23999 is added, so the one tick that
        // follows enters the next day. For example, 30000 becomes 47999, then 48000.
        server.overworld().setDayTime(Math.floorDiv(server.overworld().getDayTime(), 24000L) * 24000L + 23999L);
        tick(1);
    }

    /** Seals and posts a letter to Santa; gives the feedback key. */
    private String writeSanta(ServerPlayer player, String activity) {
        seal(player, true, activity, "Dear Santa");
        // The letter is addressed to the writer's own UUID.
        post(player, true, player.getUUID(), false);
        player.closeContainer();
        return feedback(player);
    }

    private static List<ItemStack> presents(ItemStack envelope) {
        ItemStack inside = ItemContents.get(EnvelopeItem.gift(envelope), 1, 0);
        // A red shulker box is read as 27 slots with the empty ones dropped; any other item is
        // taken as the only present.
        return inside.is(Items.DYED_SHULKER_BOX.red()) ? ItemContents.read(inside, 27).stream().filter(s -> !s.isEmpty()).toList() : List.of(inside);
    }

    private MailEntry santaMail(ServerPlayer player) {
        // reduce((a, b) -> b) keeps the last Santa entry in inbox order. The result is null when
        // Santa has not written.
        return MailStore.get(server).inbox(player.getUUID()).stream().filter(MailEntry::fromSanta).reduce((a, b) -> b).orElse(null);
    }

    @Test
    void santaAnswersALetterAtDawnWithTheShippedRewards() {
        ServerPlayer alice = join("Alice", false);
        placeMailbox();
        assertEquals("santa_sent", writeSanta(alice, "mining"));
        // A second letter on the same day is refused, so the first wish, mining, decides the
        // reply.
        assertEquals("santa_already", writeSanta(alice, "farming"));
        // Nothing arrives before the day turns.
        assertNull(santaMail(alice));
        dawn();
        MailEntry mail = santaMail(alice);
        assertEquals("Santa Claus", mail.senderName());
        assertTrue(mail.parcel().is(ModItems.SANTA_ENVELOPE.get()));
        var reply = ItemData.tag(EnvelopeItem.letter(mail.parcel()));
        assertEquals("mining Alice", reply.getStringOr("Activity", "") + " " + reply.getStringOr("To", ""));
        List<ItemStack> presents = presents(mail.parcel());
        // The shipped mining rewards start with a stack of three diamonds.
        assertTrue(presents.get(0).is(Items.DIAMOND) && presents.get(0).getCount() == 3, presents.toString());
        assertTrue(said(alice).contains("Santa has answered your letter! Check a mailbox."));
        // The client side was told of exactly one unread mail.
        assertEquals(1, ClientHooks.unread());
        inbox(alice, mail.id(), MailPackets.InboxAction.COLLECT);
        // Collecting the parcel marks the player's Santa record as CLAIMED.
        assertEquals(SantaStore.State.CLAIMED, SantaStore.get(server).find(alice.getUUID()).orElseThrow().state());
    }

    @Test
    void naughtyPlayersGetTheNaughtyBundle() {
        ServerPlayer alice = join("Alice", false);
        placeMailbox();
        writeSanta(alice, "pvp");
        // The score is set after posting but before dawn and still gets the naughty reply, so the
        // list is judged when the reply is made.
        NiceListStore.get(server).set(alice.getUUID(), -20);
        dawn();
        MailEntry mail = santaMail(alice);
        assertEquals("naughty", ItemData.tag(EnvelopeItem.letter(mail.parcel())).getStringOr("Activity", ""));
        assertTrue(presents(mail.parcel()).get(0).is(Items.STICK));
        assertEquals(0, NiceList.score(server, alice.getUUID()), "each reply starts the list afresh");
    }

    @Test
    void whoMayWriteToSanta() {
        ServerPlayer alice = join("Alice", false);
        ServerPlayer bob = join("Bob", false);
        placeMailbox();
        ServerConfig.SANTA_ENABLED.set(false);
        assertEquals("santa_disabled", writeSanta(alice, "mining"));
        ServerConfig.SANTA_ENABLED.set(true);
        // Alice posts a letter that Bob sealed. The test expects it to be refused as
        // invalid_letter.
        alice.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, seal(bob, true, "mining", "").copy());
        post(alice, true, alice.getUUID(), false);
        assertEquals("invalid_letter", feedback(alice));
        alice.closeContainer();

        assertEquals("santa_sent", writeSanta(alice, "redstone"));
        dawn();
        // With the default reset rule a player gets one reply per world.
        assertEquals("santa_already", writeSanta(alice, "redstone"), "NEVER: one reply per world");
        // Switching to EVERY_N_DAYS with 2: one dawn after the first reply is still too soon, and
        // the second dawn allows a new letter.
        ServerConfig.SANTA_RESET.set(SantaReset.EVERY_N_DAYS);
        ServerConfig.SANTA_RESET_DAYS.set(2);
        dawn();
        assertEquals("santa_already", writeSanta(alice, "redstone"));
        dawn();
        assertEquals("santa_sent", writeSanta(alice, "building"));
        dawn();
        assertTrue(presents(santaMail(alice).parcel()).get(0).is(Items.OAK_PLANKS));
        // Both answered letters are counted on the player's record.
        assertEquals(2, SantaStore.get(server).find(alice.getUUID()).orElseThrow().replies());
    }

    @Test
    void theModShipsRewardsForEveryWishAndBadFilesAreSkipped() throws Exception {
        RandomSource random = RandomSource.create();
        // Every activity must have a non-empty shipped bundle.
        for (SantaActivity activity : SantaActivity.values()) {
            assertFalse(SantaRewards.pick(activity, random).build().isEmpty(), activity.id());
        }
        // The third argument set to true picks from the naughty list, whatever the activity.
        assertEquals("christmas_hearthlight:naughty", SantaRewards.pick(SantaActivity.PVP, random, true).id().toString());

        // Builds a temporary data pack with three santa_rewards files in a second namespace: a
        // fishing bundle, a mining bundle with a sharpness level of 300, and a naughty mining
        // bundle of 99 snowballs.
        Path pack = Files.createTempDirectory("pack");
        Path dir = Files.createDirectories(pack.resolve("data/extra/santa_rewards"));
        Files.writeString(dir.resolve("fishing.json"), "{\"activity\": \"fishing\", \"items\": [{\"item\": \"minecraft:stick\"}]}");
        Files.writeString(dir.resolve("too_strong.json"), "{\"activity\": \"mining\", \"items\": [{\"item\": \"minecraft:stick\", \"enchantments\": {\"minecraft:sharpness\": 300}}]}");
        Files.writeString(dir.resolve("snow.json"), "{\"list\": \"naughty\", \"activity\": \"mining\", \"items\": [{\"item\": \"minecraft:snowball\", \"count\": 99}]}");
        // The server is rebuilt with the pack so that the reward files are read at start.
        server.stop();
        server = new MinecraftServer(world, List.of(pack));
        server.start();
        RewardBundle snow = SantaRewards.pick(SantaActivity.MINING, random, true);
        assertEquals("extra:snow", snow.id().toString());
        // The naughty bundle from the pack is picked, and its count of 99 comes out as 16.
        assertEquals(16, snow.build().get(0).getCount());
        // Over 64 draws the mod's own mining bundle is the only choice, so too_strong.json never
        // joins the pool.
        for (int i = 0; i < 64; i++) {
            assertEquals("christmas_hearthlight:mining", SantaRewards.pick(SantaActivity.MINING, random).id().toString());
        }
    }
}
