package com.solvozo.christmashearthlight.santa;

import com.solvozo.christmashearthlight.Sounds;
import com.solvozo.christmashearthlight.config.SantaReset;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.SantaReplyLetterItem;
import com.solvozo.christmashearthlight.item.SealedLetterItem;
import com.solvozo.christmashearthlight.letter.LetterRecord;
import com.solvozo.christmashearthlight.letter.LetterStore;
import com.solvozo.christmashearthlight.mail.MailEntry;
import com.solvozo.christmashearthlight.mail.MailService;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.mail.PlayerDirectory;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.nicelist.NiceListStore;
import com.solvozo.christmashearthlight.sound.ModSounds;
import com.mojang.logging.LogUtils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/**
 * The Santa letter flow: a player's letter to Santa is accepted, and at a new day Santa's reply
 * and gift arrive by mail. A naughty player gets a naughty reply instead.
 */
public final class SantaService {
	private static final Logger LOGGER = LogUtils.getLogger();

	private SantaService() {}

	/**
	 * Each result carries the key of the feedback message shown to the player.
	 */
	public enum Result {
		ACCEPTED("santa_sent"),
		DISABLED("santa_disabled"),
		/** A wish is already with Santa and may not be written again yet. */
		ALREADY("santa_already"),
		INVALID("invalid_letter");

		private final String key;

		Result(String key) {
			this.key = key;
		}

		public String feedbackKey() {
			return this.key;
		}
	}

	/** Record the intention to write Santa, verified against a loaded Santa letter's declared author and activity. */
	public static Result accept(ServerPlayer player, ItemStack santaLetter) {
		if (!ServerConfig.SANTA_ENABLED.get()) {
			return Result.DISABLED;
		}
		MinecraftServer server = player.level().getServer();
		SantaStore store = SantaStore.get(server);
		Optional<SantaStore.Entitlement> current = store.find(player.getUUID());
		// An existing entitlement blocks a new letter unless the player may write again.
		if (current.filter(e -> !canWriteAgain(store, e)).isPresent()) {
			return Result.ALREADY;
		}
		UUID id = SealedLetterItem.letterId(santaLetter);
		Optional<LetterRecord> record = id == null ? Optional.empty() : LetterStore.get(server).get(id);
		// The letter must be on record, written by this player, addressed to Santa, and carry an
		// activity.
		if (record.isEmpty() || !record.get().author().equals(player.getUUID())
				|| !record.get().toSanta() || record.get().activity() == null) {
			return Result.INVALID;
		}
		store.accept(player.getUUID(), record.get().activity());
		return Result.ACCEPTED;
	}

	/** Ticks in one Minecraft day. */
	private static final long DAY_TICKS = 24000L;

	public static void onServerTick(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		// floorDiv keeps the day index right for negative times: clock 47999 is day 1, 48000 is
		// day 2, and -1 is day -1.
		long dayIndex = Math.floorDiv(overworld.getOverworldClockTime(), DAY_TICKS);
		SantaStore store = SantaStore.get(server);
		// Deliveries run only on ticks where observeDay returns true.
		if (!store.observeDay(dayIndex)) {
			return;
		}
		for (SantaStore.Entitlement entitlement : store.due()) {
			deliver(server, store, entitlement);
		}
	}

	private static void deliver(MinecraftServer server, SantaStore store, SantaStore.Entitlement entitlement) {
		// Naughtiness is read before the nice list is reset below.
		boolean naughty = NiceList.isNaughty(server, entitlement.player());
		RewardBundle bundle = SantaRewards.pick(entitlement.activity(),
				server.overworld().getRandom(), naughty);
		if (bundle == null) {
			// Leave the entitlement untouched so the reply stays pending.
			LOGGER.error("Christmas Hearthlight: no valid Santa reward for '{}'; the reply to {} stays pending.",
					entitlement.activity().id(), entitlement.player());
			return;
		}
		String playerName = PlayerDirectory.get(server)
				.nameOf(entitlement.player(), "friend");
		ItemStack reply = naughty
				? SantaReplyLetterItem.createNaughty(playerName)
				: SantaReplyLetterItem.create(entitlement.activity(), playerName);
		ItemStack envelope = SantaGifts.santaEnvelope(reply, SantaGifts.giftBox(bundle.build()));
		MailStore.get(server).add(entitlement.player(), new MailEntry(
				UUID.randomUUID(), null, "Santa Claus", true,
				System.currentTimeMillis(), envelope, false));
		// Marked only after the mail is added; the null-bundle path above returns before either
		// happens.
		store.markReplied(entitlement.player(), bundle.id().toString(), naughty);
		// Every reply starts the player's nice list afresh.
		NiceListStore.get(server).reset(entitlement.player());

		// Mail is queued whether or not the player is online; only the message and jingle need
		// them present.
		ServerPlayer online = server.getPlayerList().getPlayer(entitlement.player());
		if (online != null) {
			// The unread count is refreshed even when the notification is off.
			MailService.pushUnread(online);
		}
		if (online != null && ServerConfig.SANTA_NOTIFY.get()) {
			online.sendSystemMessage(Component.translatable("message.christmas_hearthlight.santa_arrived")
					.withStyle(ChatFormatting.GOLD));
			playJingle(online);
		}
	}

	/**
	 * Whether a player with an existing entitlement may write Santa again: never while the letter
	 * is only accepted, and only in {@code every_n_days} mode once the configured number of dawns
	 * has passed since the reply.
	 */
	public static boolean canWriteAgain(SantaStore store, SantaStore.Entitlement entitlement) {
		if (entitlement.state() == SantaStore.State.ACCEPTED) {
			return false;
		}
		if (ServerConfig.SANTA_RESET.get() != SantaReset.EVERY_N_DAYS) {
			return false;
		}
		// With a reply at dawn 10 and a 3-day reset, writing is allowed again from dawn count 13.
		// A negative dawnAtReply never qualifies.
		return entitlement.dawnAtReply() >= 0
				&& store.dawnCount() - entitlement.dawnAtReply() >= ServerConfig.SANTA_RESET_DAYS.get();
	}

	/** The short jingle set: a notification sound plus an unmistakable <em>Ho, ho, ho!</em>. */
	public static void playJingle(ServerPlayer player) {
		Sounds.notify(player, ModSounds.SANTA_NOTIFY.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
		Sounds.notify(player, ModSounds.SANTA_HOHOHO.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
	}

	/** Marks a queued reply as claimed. */
	public static void markClaimed(MinecraftServer server, UUID player) {
		SantaStore store = SantaStore.get(server);
		store.find(player).ifPresent(e -> {
			// Only a queued reply becomes claimed; other states and a missing entry are left as
			// they are.
			if (e.state() == SantaStore.State.REPLY_QUEUED) {
				store.setState(player, SantaStore.State.CLAIMED, null);
			}
		});
	}
}
