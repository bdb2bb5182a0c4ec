/*
 * Handles a seal request. It checks that the requested hand holds a Blank Letter, enforces a
 * per-player cooldown, validates the Santa activity and the text, then creates the record in
 * LetterStore and trades one blank for a sealed letter item carrying the new id. Each rejection
 * sends an overlay message and returns before anything is consumed or stored. The cooldown map is
 * static in-memory state keyed by player UUID; clearCooldowns empties it.
 */
package com.solvozo.christmashearthlight.letter;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.SealedLetterItem;
import com.solvozo.christmashearthlight.network.SealLetterPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

/**
 * Turns a Blank Letter into a sealed one: consumes the paper from the sender's hand
 * and records the letter server-side.
 */
public final class LetterService {
    /**
     * Game time of each player's last successful seal; it is written only after success, so
     * rejected requests do not restart the cooldown.
     */
    private static final Map<UUID, Long> LAST_SEAL = new HashMap<>();

    private LetterService() {
    }

    public static void seal(ServerPlayer player, SealLetterPacket request) {
        ItemStack held = player.getItemInHand(request.hand());
        if (!held.is(ModItems.BLANK_LETTER.get())) {
            fail(player, "seal_failed");
            return;
        }
        long now = player.level().getGameTime();
        Long last = LAST_SEAL.get(player.getUUID());
        // Example: with a cooldown of 40 ticks and a last seal at tick 1000, a request at tick
        // 1030 fails with too_fast (30 < 40) and one at tick 1040 passes.
        if (last != null && now - last < ServerConfig.SEAL_COOLDOWN_TICKS.get()) {
            fail(player, "too_fast");
            return;
        }

        SantaActivity activity = null;
        // Santa letters must name a known activity; other letters ignore the requested id and
        // store a null activity.
        if (request.toSanta()) {
            activity = SantaActivity.byId(request.activityId());
            if (activity == null) {
                fail(player, "seal_failed");
                return;
            }
        }

        // Length is measured on the sanitized text, so the limit applies to what is actually
        // stored.
        String body = LetterText.sanitize(request.body());
        int length = LetterText.length(body);
        if (length > ServerConfig.LETTER_MAX_LENGTH.get()) {
            fail(player, "too_long");
            return;
        }
        // Only non-Santa letters need non-blank text; a Santa letter may carry an empty body
        // alongside its activity.
        if (!request.toSanta() && body.isBlank()) {
            fail(player, "empty");
            return;
        }

        String authorName = player.getGameProfile().name();
        // The record is created before the paper is taken, and no check follows, so paper is
        // consumed only once a letter exists.
        UUID letterId = LetterStore.get(player.level().getServer())
                .create(player.getUUID(), authorName, body, request.toSanta(), activity, now);

        ItemStack sealed = SealedLetterItem.create(request.toSanta(), letterId, authorName, activity);
        held.shrink(1);
        // With a single blank, the sealed letter takes its place in the same hand; otherwise it
        // goes to the inventory, and it is dropped at the player when that is full.
        if (held.isEmpty()) {
            player.setItemInHand(request.hand(), sealed);
        } else if (!player.getInventory().add(sealed)) {
            player.drop(sealed, false, Prediction.SERVER_ONLY);
        }

        LAST_SEAL.put(player.getUUID(), now);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PUT, SoundSource.PLAYERS, 0.8F, 1.1F);
        player.sendOverlayMessage(Component.translatable("message.christmas_hearthlight.sealed"));
    }

    public static void clearCooldowns() {
        LAST_SEAL.clear();
    }

    private static void fail(ServerPlayer player, String translationKey) {
        player.sendOverlayMessage(Component.translatable("message.christmas_hearthlight." + translationKey));
    }
}
