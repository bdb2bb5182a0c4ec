/*
 * Runs a Secret Santa round through the state held in SecretSantaStore. open starts signup, and
 * mailboxButton either toggles a player's signup or shows them their target. draw pairs the
 * participants in a cycle and mails each giver a card, reveal broadcasts every pair, and cancel
 * resets the round. onServerTick periodically starts draw once signup has been open for the
 * configured number of days. Player names come from PlayerDirectory, and cards are delivered
 * through MailStore.
 */
package com.solvozo.christmashearthlight.secretsanta;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.SecretSantaCardItem;
import com.solvozo.christmashearthlight.mail.MailEntry;
import com.solvozo.christmashearthlight.mail.MailService;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.mail.PlayerDirectory;
import com.solvozo.christmashearthlight.mail.SenderMarkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Game loop + facade for Secret Santa:
 * open -> players join or leave via the mailbox button
 * -> randomized closed assignment (A->B->C->A) delivered as cards -> optional
 * public reveal.
 */
public final class SecretSantaService {

	/**
	 * NOT_OPEN means the phase is not SIGNUP; TOO_FEW means fewer participants than the configured
	 * minimum.
	 */
	public enum DrawResult { DRAWN, NOT_OPEN, TOO_FEW }

	private static final Random RANDOM = new Random();

	private SecretSantaService() {
	}

	/** Current overworld day index — the signup clock. */
	public static long day(MinecraftServer server) {
		// Divides by the 24000 ticks in a day. floorDiv keeps negative clock times on the earlier
		// day, so -1 gives day -1 where plain division would give 0.
		return Math.floorDiv(server.overworld().getOverworldClockTime(), 24000L);
	}

	/** Opens a new signup round. */
	public static void open(MinecraftServer server) {
		SecretSantaStore store = SecretSantaStore.get(server);
		// store.open does not check the phase, so calling this during a running round discards
		// that round and starts the next round number.
		store.open(day(server));
		broadcast(server, Component.translatable("message.christmas_hearthlight.secret_santa.open")
				.withStyle(ChatFormatting.GOLD));
	}

	/**
	 * Players toggle joining during signup, or see their own target once drawn.
	 */
	public static void mailboxButton(ServerPlayer player) {
		SecretSantaStore store = SecretSantaStore.get(player.level().getServer());
		// IDLE and REVEALED both fall through to the closed message.
		switch (store.phase()) {
			case SIGNUP -> {
				if (store.isParticipant(player.getUUID())) {
					store.leave(player.getUUID());
					MailService.feedback(player, "secret_santa_left", true);
				} else {
					store.join(player.getUUID());
					MailService.feedback(player, "secret_santa_joined", true);
				}
			}
			case DRAWN -> {
				UUID receiver = store.receiverOf(player.getUUID());
				// The receiver is null for players who did not join before the draw.
				if (receiver == null) {
					MailService.feedback(player, "secret_santa_not_in", false);
				} else {
					String name = PlayerDirectory.get(player.level().getServer())
							.nameOf(receiver, "?");
					player.sendSystemMessage(Component.translatable("message.christmas_hearthlight.secret_santa.your_target", name)
							.withStyle(ChatFormatting.GOLD));
					MailService.feedback(player, "secret_santa_target_shown", true);
				}
			}
			default -> MailService.feedback(player, "secret_santa_closed", false);
		}
	}

	/**
	 * Runs the draw: shuffle participants, assign each the next one in a cycle,
	 * and hand every giver their recipient's card in the mailbox.
	 */
	public static DrawResult draw(MinecraftServer server) {
		SecretSantaStore store = SecretSantaStore.get(server);
		if (store.phase() != SecretSantaStore.Phase.SIGNUP) return DrawResult.NOT_OPEN;
		// participants returns a copy, so shuffling it does not reorder the store's join-ordered
		// set.
		List<UUID> people = store.participants();
		if (people.size() < ServerConfig.SECRET_SANTA_MIN_PLAYERS.get()) return DrawResult.TOO_FEW;
		// A->B->C->A over a shuffled order: with two or more players nobody
		// draws themself.
		Collections.shuffle(people, RANDOM);
		Map<UUID, UUID> pairs = new HashMap<>();
		for (int i = 0; i < people.size(); i++) {
			// Each player gives to the next one, and the modulo wraps the last back to the first.
			// For example, a shuffled order of A, B, C gives A->B, B->C and C->A.
			pairs.put(people.get(i), people.get((i + 1) % people.size()));
		}
		// The assignments are saved and the phase becomes DRAWN before any card is mailed.
		store.drawn(pairs);

		PlayerDirectory directory = PlayerDirectory.get(server);
		MailStore mail = MailStore.get(server);
		for (Map.Entry<UUID, UUID> e : pairs.entrySet()) {
			String targetName = directory.nameOf(e.getValue(), "?");
			ItemStack card = SecretSantaCardItem.create(e.getValue(), targetName, store.round());
			// The card goes into the giver's mailbox whether or not they are online; online givers
			// also get a private message and an unread-mail push.
			mail.add(e.getKey(), new MailEntry(UUID.randomUUID(), null,
					SenderMarkers.NORTH_POLE, false, System.currentTimeMillis(), card, false));
			ServerPlayer online = server.getPlayerList().getPlayer(e.getKey());
			if (online != null) {
				online.sendSystemMessage(Component.translatable(
						"message.christmas_hearthlight.secret_santa.drawn_personal", targetName)
						.withStyle(ChatFormatting.GOLD));
				MailService.pushUnread(online);
			}
		}
		// The public broadcast gives only the number of participants, not the pairs.
		broadcast(server, Component.translatable(
				"message.christmas_hearthlight.secret_santa.drawn", people.size())
				.withStyle(ChatFormatting.GOLD));
		return DrawResult.DRAWN;
	}

	public static boolean reveal(MinecraftServer server) {
		SecretSantaStore store = SecretSantaStore.get(server);
		// Only a DRAWN round can be revealed, so a second call returns false.
		if (store.phase() != SecretSantaStore.Phase.DRAWN) return false;
		// The assignments stay in the store after the reveal, so receiverOf still finds each pair
		// below.
		store.reveal();
		PlayerDirectory directory = PlayerDirectory.get(server);
		List<Component> lines = new ArrayList<>();
		// Pairs are listed in join order; a participant with no assignment is skipped.
		for (UUID giver : store.participants()) {
			UUID receiver = store.receiverOf(giver);
			if (receiver != null) {
				lines.add(Component.translatable(
						"message.christmas_hearthlight.secret_santa.pair",
						directory.nameOf(giver, "?"), directory.nameOf(receiver, "?")));
			}
		}
		broadcast(server, Component.translatable(
				"message.christmas_hearthlight.secret_santa.revealed").withStyle(ChatFormatting.GOLD));
		for (Component line : lines) broadcast(server, line);
		return true;
	}

	public static void cancel(MinecraftServer server) {
		// Resets whatever phase the round is in and broadcasts the notice every time.
		SecretSantaStore.get(server).cancel();
		broadcast(server, Component.translatable(
				"message.christmas_hearthlight.secret_santa.cancelled").withStyle(ChatFormatting.GRAY));
	}

	/** Only the assigned giver may write anonymously while their round is drawn. */
	public static boolean canSendAnonymously(MinecraftServer server, UUID giver, UUID recipient) {
		SecretSantaStore store = SecretSantaStore.get(server);
		// receiverOf returns null for non-givers, and equals(null) is false. Once the round is
		// revealed, this returns false as well.
		return store.phase() == SecretSantaStore.Phase.DRAWN
				&& recipient.equals(store.receiverOf(giver));
	}

	/** Long-signup auto-draw, checked every ~10 seconds. */
	public static void onServerTick(MinecraftServer server) {
		// 200 ticks is about ten seconds at the normal 20 ticks per second.
		if (server.getTickCount() % 200 != 0) return;
		int days = ServerConfig.SECRET_SANTA_AUTO_DRAW_DAYS.get();
		SecretSantaStore store = SecretSantaStore.get(server);
		// A setting of zero or less turns off auto-draw.
		if (days <= 0 || store.phase() != SecretSantaStore.Phase.SIGNUP) return;
		// For example, with a round opened on day 3 and a setting of 2, the draw is tried from day
		// 5 onward.
		if (day(server) - store.openedOnDay() < days) return;
		// Restarting the signup clock makes the next try wait another full period instead of
		// repeating every 200 ticks.
		if (draw(server) == DrawResult.TOO_FEW) {
			// Too few players: keep signup open instead of cancelling.
			store.extendSignup(day(server));
		}
	}

	private static void broadcast(MinecraftServer server, Component message) {
		// false sends the message to chat rather than the action bar.
		server.getPlayerList().broadcastSystemMessage(message, false);
	}
}
