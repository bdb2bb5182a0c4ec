/*
 * Holds each player's nice-list score plus a per-day tally of positive gains, persisted as saved
 * data. get fetches or creates the store, load rebuilds it from the "Scores" list and save writes
 * it back; add, set and reset change entries and mark the store dirty so the change is saved.
 * Scores stay within -10000 to 10000.
 */
package com.solvozo.christmashearthlight.nicelist;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide nice-list scores, keyed by player UUID, kept in the overworld's data storage so the score
 * is shared across dimensions.
 */
public final class NiceListStore extends TagSavedData {
    private static final String NAME = "christmas_hearthlight_nice_list";

    private final Map<UUID, Entry> scores = new HashMap<>();

    /**
     * Always goes through the overworld's storage, so callers in any dimension reach the same
     * instance; load serves existing data and the constructor a new store.
     */
    public static NiceListStore get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(type(server.overworld(), NAME, NiceListStore::new, (tag, registries) -> load(tag)));
    }

    public static NiceListStore load(CompoundTag tag) {
        NiceListStore store = new NiceListStore();
        ListTag list = tag.getListOrEmpty("Scores");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompoundOrEmpty(i);
            // Entries without a readable Player UUID are skipped; missing numeric fields fall back
            // to 0.
            if (t.read("Player", UUIDUtil.CODEC).isPresent()) {
                Entry e = new Entry();
                e.score = t.getIntOr("Score", 0);
                e.day = t.getLongOr("Day", 0L);
                e.niceToday = t.getIntOr("NiceToday", 0);
                store.scores.put(t.read("Player", UUIDUtil.CODEC).orElse(null), e);
            }
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Entry> e : scores.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.store("Player", UUIDUtil.CODEC, e.getKey());
            t.putInt("Score", e.getValue().score);
            t.putLong("Day", e.getValue().day);
            t.putInt("NiceToday", e.getValue().niceToday);
            list.add(t);
        }
        tag.put("Scores", list);
        return tag;
    }

    public int score(UUID player) {
        Entry e = scores.get(player);
        return e == null ? 0 : e.score;
    }

    /**
     * Adds {@code points} to a player, capping positive gains at {@code dailyCap} per game day (negative
     * points are never capped). Returns the number of points actually applied (negative for deductions).
     */
    public int add(UUID player, int points, long day, int dailyCap) {
        if (points == 0) {
            return 0;
        }
        Entry e = scores.computeIfAbsent(player, k -> new Entry());
        // A new day resets the gain tally; a fresh Entry starts at day -1, so its first add always
        // takes this branch.
        if (e.day != day) {
            e.day = day;
            e.niceToday = 0;
        }

        int applied = points;
        if (points > 0) {
            // Example: cap 20 with 15 gained today and +10 requested gives min(10, 5) = 5; if the
            // tally is already past the cap, max(0, ...) keeps the gain at 0.
            applied = Math.max(0, Math.min(points, dailyCap - e.niceToday));
            e.niceToday += applied;
        }

        // The returned amount is taken before clamping, so a gain at the 10000 ceiling still
        // reports its full value.
        e.score = clamp(e.score + applied);
        setDirty();
        return applied;
    }

    /** Sets a player's score directly, clamped to the allowed range. */
    public void set(UUID player, int score) {
        scores.computeIfAbsent(player, k -> new Entry()).score = clamp(score);
        setDirty();
    }

    /**
     * Only zeroes a known player's score; the day and daily tally stay, and an unknown player gets
     * no entry.
     */
    public void reset(UUID player) {
        Entry e = scores.get(player);
        if (e != null) {
            e.score = 0;
            setDirty();
        }
    }

    private static int clamp(int v) {
        return Math.max(-10000, Math.min(10000, v));
    }

    private static final class Entry {
        int score;
        long day = -1;
        int niceToday;
    }
}
