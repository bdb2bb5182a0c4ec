package com.solvozo.christmashearthlight.letter;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.client.LetterWriteScreen;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.SealedLetterItem;
import com.solvozo.christmashearthlight.mail.MailRun;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;
import com.solvozo.christmashearthlight.network.OpenWriteScreenPacket;
import com.solvozo.christmashearthlight.network.SealLetterPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** M1 writing and sealing a letter, M2 reading one. */
class LetterTest extends MailRun {
    private static String lastKey(ServerPlayer player) {
        List<String> keys = keys(player);
        return keys.get(keys.size() - 1).replace("message.christmas_hearthlight.", "");
    }

    @Test
    void aBlankLetterOpensTheWriteScreenAndSealsIntoALetter() {
        ServerPlayer alice = join("Alice", false);
        use(alice, new ItemStack(ModItems.BLANK_LETTER.get()));
        assertEquals(new OpenWriteScreenPacket(InteractionHand.MAIN_HAND, 500), last(alice, OpenWriteScreenPacket.class));
        assertInstanceOf(LetterWriteScreen.class, Minecraft.getInstance().gui.screen());

        ItemStack sealed = seal(alice, false, "", "§cDear Bob,\r\nhi\u0007");
        assertTrue(sealed.is(ModItems.SEALED_LETTER.get()));
        assertEquals("sealed", lastKey(alice));
        LetterRecord record = LetterStore.get(server).get(SealedLetterItem.letterId(sealed)).orElseThrow();
        assertEquals("Dear Bob,\nhi", record.body());
        assertEquals(alice.getUUID(), record.author());
    }

    @Test
    void sealingRefusesWithItsReasons() {
        ServerPlayer alice = join("Alice", false);
        assertTrue(seal(alice, false, "", "x".repeat(501)).is(ModItems.BLANK_LETTER.get()));
        assertEquals("too_long", lastKey(alice));
        // Formatting codes are dropped before counting, so they do not count against the limit.
        assertTrue(seal(alice, false, "", "§l" + "x".repeat(500)).is(ModItems.SEALED_LETTER.get()));
        seal(alice, false, "", " \n ");
        assertEquals("empty", lastKey(alice));
        seal(alice, true, "fishing", "A rod");
        assertEquals("seal_failed", lastKey(alice));
        // A letter to Santa needs only its wish.
        assertTrue(seal(alice, true, "mining", "").is(ModItems.SANTA_LETTER.get()));
        // The last seal was 20 ticks ago.
        ServerConfig.SEAL_COOLDOWN_TICKS.set(40);
        seal(alice, false, "", "one");
        assertEquals("too_fast", lastKey(alice));
        alice.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        toServer(alice, "seal_letter", new SealLetterPacket(InteractionHand.MAIN_HAND, false, "", "three"));
        assertEquals("seal_failed", lastKey(alice));
    }

    @Test
    void onlyTheAuthorAndRecipientsReadASealedLetter() {
        ServerPlayer alice = join("Alice", false);
        ServerPlayer bob = join("Bob", false);
        ItemStack letter = seal(alice, false, "", "Secret plans");
        use(alice, letter);
        assertEquals(new OpenLetterPacket("Alice", false, "", "Secret plans"), last(alice, OpenLetterPacket.class));
        use(bob, letter.copy());
        assertEquals("sealed_private", lastKey(bob));
        LetterStore.get(server).addRecipient(SealedLetterItem.letterId(letter), bob.getUUID());
        use(bob, letter.copy());
        assertEquals("Secret plans", last(bob, OpenLetterPacket.class).body());
        use(bob, SealedLetterItem.create(false, UUID.randomUUID(), "Alice", null));
        assertEquals("letter_missing", lastKey(bob));
    }
}
