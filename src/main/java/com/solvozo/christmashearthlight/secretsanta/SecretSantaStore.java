/*
 * Keeps the current Secret Santa round in overworld saved data: its phase, round number, signup
 * day, participants in join order and the giver->receiver map, all written to and read from NBT.
 * SecretSantaService calls open, join, leave, drawn, reveal and cancel to move the phase from IDLE
 * through SIGNUP, DRAWN and REVEALED, or back to IDLE. These setters do not check the current
 * phase, so the service enforces the order. hidesAuthor compares a letter's round number against
 * the current round and phase.
 */
package com.solvozo.christmashearthlight.secretsanta;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;

/**
 * Overworld saved data for the current Secret Santa round: phase, participant
 * roster, and (once drawn) the closed giver -> receiver assignments. One round
 * at a time; letters of the current round hide their author (see
 * {@link #hidesAuthor}) until the results are revealed.
 */
public final class SecretSantaStore extends TagSavedData {

	private static final String NAME = "christmas_hearthlight_secret_santa";

	public enum Phase { IDLE, SIGNUP, DRAWN, REVEALED }

	private Phase phase = Phase.IDLE;
	/**
	 * Goes up by one on each open and is never reset, so 0 means no round was ever opened.
	 */
	private int round;
	private long openedOnDay;
	/**
	 * Insertion order is kept, so participants are saved, loaded and listed in join order.
	 */
	private final Set<UUID> participants = new LinkedHashSet<>();
	private final Map<UUID, UUID> assignments = new HashMap<>();

	public static SecretSantaStore get(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(
				type(server.overworld(), NAME, SecretSantaStore::new, (tag, registries) -> load(tag)));
	}

	public static SecretSantaStore load(CompoundTag tag) {
		SecretSantaStore store = new SecretSantaStore();
		try {
			// A missing or unknown phase name loads as IDLE.
			store.phase = Phase.valueOf(tag.getStringOr("Phase", ""));
		} catch (IllegalArgumentException e) {
			store.phase = Phase.IDLE;
		}
		store.round = tag.getIntOr("Round", 0);
		store.openedOnDay = tag.getLongOr("OpenedOnDay", 0L);
		for (Tag t : tag.getListOrEmpty("Participants")) {
			// Participants are stored as int-array tags, matching save, while assignments go
			// through the UUID codec.
			store.participants.add(UUIDUtil.uuidFromIntArray(
					((IntArrayTag) t).getAsIntArray()));
		}
		ListTag pairs = tag.getListOrEmpty("Assignments");
		for (int i = 0; i < pairs.size(); i++) {
			CompoundTag p = pairs.getCompoundOrEmpty(i);
			// Pairs missing either UUID are skipped.
			if (p.read("Giver", UUIDUtil.CODEC).isEmpty()
					|| p.read("Receiver", UUIDUtil.CODEC).isEmpty()) continue;
			store.assignments.put(p.read("Giver", UUIDUtil.CODEC).orElse(null),
					p.read("Receiver", UUIDUtil.CODEC).orElse(null));
		}
		return store;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putString("Phase", this.phase.name());
		tag.putInt("Round", this.round);
		tag.putLong("OpenedOnDay", this.openedOnDay);
		ListTag list = new ListTag();
		for (UUID id : this.participants) {
			list.add(new IntArrayTag(UUIDUtil.uuidToIntArray(id)));
		}
		tag.put("Participants", list);
		ListTag pairs = new ListTag();
		for (Map.Entry<UUID, UUID> e : this.assignments.entrySet()) {
			CompoundTag p = new CompoundTag();
			p.store("Giver", UUIDUtil.CODEC, e.getKey());
			p.store("Receiver", UUIDUtil.CODEC, e.getValue());
			pairs.add(p);
		}
		tag.put("Assignments", pairs);
		return tag;
	}

	public Phase phase() {
		return this.phase;
	}

	public int round() {
		return this.round;
	}

	public long openedOnDay() {
		return this.openedOnDay;
	}

	public List<UUID> participants() {
		// Returns a copy that callers may reorder or change.
		return new ArrayList<>(this.participants);
	}

	public boolean isParticipant(UUID id) {
		return this.participants.contains(id);
	}

	public @Nullable UUID receiverOf(UUID giver) {
		return this.assignments.get(giver);
	}

	/**
	 * Starts a new round number and empties both the roster and the assignments.
	 */
	public void open(long day) {
		this.phase = Phase.SIGNUP;
		this.round++;
		this.openedOnDay = day;
		this.participants.clear();
		this.assignments.clear();
		this.setDirty();
	}

	/** Restarts the signup clock, e.g. after an auto-draw with too few players. */
	public void extendSignup(long day) {
		this.openedOnDay = day;
		this.setDirty();
	}

	public boolean join(UUID id) {
		// Returns false for a duplicate join, but still marks the data dirty.
		boolean added = this.participants.add(id);
		this.setDirty();
		return added;
	}

	public boolean leave(UUID id) {
		boolean removed = this.participants.remove(id);
		this.setDirty();
		return removed;
	}

	public void drawn(Map<UUID, UUID> pairs) {
		// Replaces the whole map rather than merging the new pairs into it.
		this.assignments.clear();
		this.assignments.putAll(pairs);
		this.phase = Phase.DRAWN;
		this.setDirty();
	}

	public void reveal() {
		// The participants and assignments are kept so the pairs can still be listed.
		this.phase = Phase.REVEALED;
		this.setDirty();
	}

	public void cancel() {
		// The round number and signup day are kept.
		this.phase = Phase.IDLE;
		this.participants.clear();
		this.assignments.clear();
		this.setDirty();
	}

	/** Whether letters of {@code letterRound} must still hide their author. */
	public boolean hidesAuthor(int letterRound) {
		// For example, in round 3 while DRAWN, round-3 letters are hidden and round-2 letters are
		// not, and after the reveal none are. Round 0 is never hidden. A cancelled round leaves
		// the phase IDLE and keeps its number, so its letters stay hidden until the next open.
		return letterRound > 0 && letterRound == this.round && this.phase != Phase.REVEALED;
	}
}
