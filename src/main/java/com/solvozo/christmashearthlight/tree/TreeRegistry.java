/*
 * Keeps, per level data storage, the set of starred tree positions packed with BlockPos.asLong,
 * plus the day of the last sleigh visit, and saves both in a compound tag. get returns the stored
 * instance or creates one, reading saved data through load. Callers add and remove positions with
 * setStarred and query them with near, which scans the whole set.
 */
package com.solvozo.christmashearthlight.tree;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.server.level.ServerLevel;

/**
 * Saved positions of every tree with a star on it, so they can be looked up without the
 * trees' chunks being loaded. The trees' block entities keep it in sync.
 */
public final class TreeRegistry extends TagSavedData {
    private static final String NAME = "christmas_hearthlight_trees";

    /**
     * Holds packed BlockPos longs; being a set, it holds each position at most once.
     */
    private final Set<Long> starred = new HashSet<>();
    /** Day of the last sleigh visit; -1000 when there was none yet. */
    private long lastSleighDay = -1000L;

    public static TreeRegistry get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                TagSavedData.type(level, NAME, TreeRegistry::new, (tag, registries) -> load(tag)));
    }

    public static TreeRegistry load(CompoundTag tag) {
        TreeRegistry r = new TreeRegistry();
        for (long l : tag.getLongArray("Starred").orElse(new long[0])) r.starred.add(l);
        // A missing key gives -1000 rather than 0, so a fresh world behaves as if no sleigh visit
        // has happened.
        r.lastSleighDay = tag.contains("LastSleighDay") ? tag.getLongOr("LastSleighDay", 0L) : -1000L;
        return r;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Starred", new LongArrayTag(starred.stream().mapToLong(Long::longValue).toArray()));
        tag.putLong("LastSleighDay", lastSleighDay);
        return tag;
    }

    public void setStarred(BlockPos pos, boolean star) {
        // add and remove report whether the set changed, so adding a duplicate or removing an
        // absent position does not mark the data dirty.
        boolean changed = star ? starred.add(pos.asLong()) : starred.remove(pos.asLong());
        if (changed) setDirty();
    }

    public List<BlockPos> near(BlockPos center, int range) {
        List<BlockPos> out = new ArrayList<>();
        // The squared radius is computed in long to avoid int overflow. For example, range 16
        // gives 256, and a tree offset by (10, 0, 12) has a squared distance of 244, so it is
        // included.
        long r2 = (long) range * range;
        for (long l : starred) {
            BlockPos p = BlockPos.of(l);
            if (p.distSqr(center) <= r2) out.add(p);
        }
        return out;
    }

    public long lastSleighDay() {
        return lastSleighDay;
    }

    public void setLastSleighDay(long day) {
        this.lastSleighDay = day;
        // Marks the data dirty even when the day is unchanged.
        setDirty();
    }

}
