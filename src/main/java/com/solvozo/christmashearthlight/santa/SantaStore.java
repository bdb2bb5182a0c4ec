/*
 * Keeps each player's Santa entitlement and a dawn counter in overworld saved data, and writes
 * both to NBT in save and reads them back in load. Callers pass the current day index to
 * observeDay, which raises dawnCount by one each time the index moves forward. accept stamps an
 * entitlement with the current dawnCount, and due returns accepted entitlements whose stamp is
 * behind it, so an entitlement becomes due after at least one dawn. markReplied and setState then
 * move the entitlement on. Because the map is keyed by player UUID, a player holds at most one
 * entitlement.
 */
package com.solvozo.christmashearthlight.santa;

import com.solvozo.christmashearthlight.TagSavedData;
import com.solvozo.christmashearthlight.letter.SantaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

/**
 * Overworld saved data holding every Santa entitlement.
 * Indexed by player UUID — a player holds at most one entitlement at a time;
 * accepting a new one replaces any existing one.
 */
public final class SantaStore extends TagSavedData {

	private static final String NAME = "christmas_hearthlight_santa";

	/**
	 * markReplied sets REPLY_QUEUED; CLAIMED is reached only through setState.
	 */
	public enum State { ACCEPTED, REPLY_QUEUED, CLAIMED }

	public record Entitlement(UUID player, State state, SantaActivity activity,
	                          long dawnAtAccept, @Nullable String bundleId,
	                          long dawnAtReply, boolean naughty, int replies) {
		/**
		 * Copies every field except state and bundle, so dawnAtReply, naughty and the reply count
		 * carry over unchanged.
		 */
		Entitlement with(State newState, @Nullable String newBundle) {
			return new Entitlement(player, newState, activity, dawnAtAccept,
					newBundle, dawnAtReply, naughty, replies);
		}
	}

	/**
	 * Each put in this class uses the record's own player as the key.
	 */
	private final Map<UUID, Entitlement> entitlements = new HashMap<>();
	/**
	 * Counts day-index advances seen by observeDay, starting at 0; accept and markReplied use it
	 * as their timestamp.
	 */
	private long dawnCount;
	/**
	 * Long.MIN_VALUE means no day has been observed yet (a negative clock gives negative days);
	 * the first observeDay call only records the day and counts no dawn.
	 */
	private long lastDayIndex = Long.MIN_VALUE;

	/**
	 * Returns the store held in the overworld's data storage, creating an empty one or loading it
	 * through load on first access.
	 */
	public static SantaStore get(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(
				type(server.overworld(), NAME, SantaStore::new, SantaStore::load));
	}

	public static SantaStore load(CompoundTag tag, HolderLookup.Provider registries) {
		SantaStore store = new SantaStore();
		store.dawnCount = tag.getLongOr("DawnCount", 0L);
		// A missing LastDay key restores the not-yet-observed marker, so the first observeDay
		// after loading only records the day.
		store.lastDayIndex = tag.contains("LastDay") ? tag.getLongOr("LastDay", 0L) : Long.MIN_VALUE;
		ListTag list = tag.getListOrEmpty("Entitlements");
		for (int i = 0; i < list.size(); i++) {
			CompoundTag t = list.getCompoundOrEmpty(i);
			SantaActivity activity = SantaActivity.byId(t.getStringOr("Activity", ""));
			// Entries with no readable player UUID or an unknown activity id are dropped.
			if (t.read("Player", UUIDUtil.CODEC).isEmpty() || activity == null) continue;
			State state;
			try {
				// A missing or unknown state name falls back to ACCEPTED, which lets due return
				// the entry again.
				state = State.valueOf(t.getStringOr("State", ""));
			} catch (IllegalArgumentException e) {
				state = State.ACCEPTED;
			}
			UUID player = t.read("Player", UUIDUtil.CODEC).orElse(null);
			// A missing Bundle loads as null, and a missing DawnAtReply loads as -1, the same
			// value accept uses for an entitlement with no reply yet.
			store.entitlements.put(player, new Entitlement(
					player, state, activity,
					t.getLongOr("DawnAtAccept", 0L),
					t.contains("Bundle") ? t.getStringOr("Bundle", "") : null,
					t.contains("DawnAtReply") ? t.getLongOr("DawnAtReply", 0L) : -1L,
					t.getBooleanOr("Naughty", false),
					t.getIntOr("Replies", 0)));
		}
		return store;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putLong("DawnCount", this.dawnCount);
		tag.putLong("LastDay", this.lastDayIndex);
		ListTag list = new ListTag();
		for (Entitlement e : this.entitlements.values()) {
			CompoundTag t = new CompoundTag();
			t.store("Player", UUIDUtil.CODEC, e.player());
			t.putString("State", e.state().name());
			t.putString("Activity", e.activity().id());
			t.putLong("DawnAtAccept", e.dawnAtAccept());
			// Bundle is left out when null, so load turns it back into null.
			if (e.bundleId() != null) t.putString("Bundle", e.bundleId());
			t.putLong("DawnAtReply", e.dawnAtReply());
			t.putBoolean("Naughty", e.naughty());
			t.putInt("Replies", e.replies());
			list.add(t);
		}
		tag.put("Entitlements", list);
		return tag;
	}

	public Optional<Entitlement> find(UUID player) {
		return Optional.ofNullable(this.entitlements.get(player));
	}

	public void accept(UUID player, SantaActivity activity) {
		// The reply count carries over from any earlier entitlement while every other field
		// resets. For example, a player with 2 replies who accepts a new activity gets a fresh
		// ACCEPTED entitlement that still has 2 replies.
		int replies = find(player).map(Entitlement::replies).orElse(0);
		this.entitlements.put(player, new Entitlement(
				player, State.ACCEPTED, activity, this.dawnCount, null, -1L, false, replies));
		this.setDirty();
	}

	public void setState(UUID player, State state, @Nullable String bundleId) {
		Entitlement e = this.entitlements.get(player);
		// Does nothing for a player with no entitlement.
		if (e == null) return;
		// Passing null leaves the stored bundle as it is rather than clearing it.
		this.entitlements.put(player, e.with(state,
				bundleId == null ? e.bundleId() : bundleId));
		this.setDirty();
	}

	/** Queues a reply for the player's entitlement, recording the current dawn. */
	public void markReplied(UUID player, String bundleId, boolean naughty) {
		Entitlement e = this.entitlements.get(player);
		if (e == null) return;
		// Keeps the activity and the accept dawn, stamps the reply with the current dawnCount and
		// adds one to the reply count.
		this.entitlements.put(player, new Entitlement(
				player, State.REPLY_QUEUED, e.activity(), e.dawnAtAccept(),
				bundleId, this.dawnCount, naughty, e.replies() + 1));
		this.setDirty();
	}

	public boolean remove(UUID player) {
		boolean removed = this.entitlements.remove(player) != null;
		// Marks the data dirty only when an entry was actually removed.
		if (removed) this.setDirty();
		return removed;
	}

	/**
	 * Returns how many entries were dropped, and marks the data dirty even when the map was
	 * already empty.
	 */
	public int clear() {
		int n = this.entitlements.size();
		this.entitlements.clear();
		this.setDirty();
		return n;
	}

	/** Accepted entitlements that have seen at least one dawn since acceptance. */
	public List<Entitlement> due() {
		List<Entitlement> list = new ArrayList<>();
		for (Entitlement e : this.entitlements.values()) {
			// The comparison is strict, so an entitlement accepted at dawnCount 3 becomes due once
			// dawnCount reaches 4. Once markReplied moves it to REPLY_QUEUED, it is no longer
			// returned.
			if (e.state() == State.ACCEPTED && e.dawnAtAccept() < this.dawnCount) {
				list.add(e);
			}
		}
		return list;
	}

	/**
	 * Day-based dawn detection: a new dawn is counted once per day index
	 * advancing. Returns whether a fresh dawn occurred on this call.
	 */
	public boolean observeDay(long dayIndex) {
		if (this.lastDayIndex == Long.MIN_VALUE) {
			this.lastDayIndex = dayIndex;
			this.setDirty();
			return false;
		}
		// A jump of several days still counts as one dawn: moving from day 5 to day 8 raises
		// dawnCount by 1.
		if (dayIndex > this.lastDayIndex) {
			this.lastDayIndex = dayIndex;
			this.dawnCount++;
			this.setDirty();
			return true;
		}
		// Going backwards only records the lower day. For example, going from day 10 back to day 7
		// stores 7, and the next dawn is counted at day 8.
		if (dayIndex < this.lastDayIndex) {
			this.lastDayIndex = dayIndex; // clock moved backwards
			this.setDirty();
		}
		// On the same day nothing changes and nothing is marked dirty.
		return false;
	}

	public long dawnCount() {
		return this.dawnCount;
	}
}
