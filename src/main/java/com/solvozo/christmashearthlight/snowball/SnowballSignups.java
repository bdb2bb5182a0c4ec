/*
 * Keeps, in the overworld's saved data under one key, two sets of player UUIDs: players who opted
 * into the Snowball War and players already shown how to join. get loads or creates the shared
 * instance, with load and save turning each set into a list of four-int UUID tags under "Joined"
 * and "Told". set and firstTime call setDirty only when a set really changes, so repeated calls
 * trigger no extra save.
 */
package com.solvozo.christmashearthlight.snowball;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;

/** Who asked to be called into the Snowball War (only used when opt-in is enabled). */
public final class SnowballSignups extends TagSavedData {
    private final Set<UUID> joined = new HashSet<>();
    /**
     * Players already shown the join hint; nothing in this class removes an entry.
     */
    private final Set<UUID> told = new HashSet<>();

    public static SnowballSignups get(MinecraftServer server) {
        // computeIfAbsent hands back the already stored instance once one exists, so every caller
        // shares the same sets.
        return server.overworld().getDataStorage().computeIfAbsent(
                TagSavedData.<SnowballSignups>type(server.overworld(), "christmas_hearthlight_snowball_war",
                        SnowballSignups::new, (tag, registries) -> load(tag)));
    }

    private static SnowballSignups load(CompoundTag tag) {
        SnowballSignups s = new SnowballSignups();
        read(tag.getListOrEmpty("Joined"), s.joined);
        read(tag.getListOrEmpty("Told"), s.told);
        return s;
    }

    private static void read(ListTag list, Set<UUID> out) {
        for (Tag t : list) {
            // Entries that aren't four-int arrays are skipped without error, so one bad entry
            // doesn't stop the rest from loading.
            if (t instanceof IntArrayTag ints && ints.getAsIntArray().length == 4) {
                out.add(UUIDUtil.uuidFromIntArray(ints.getAsIntArray()));
            }
        }
    }

    private static ListTag write(Set<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : ids) list.add(new IntArrayTag(UUIDUtil.uuidToIntArray(id)));
        return list;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Joined", write(joined));
        tag.put("Told", write(told));
        return tag;
    }

    public boolean joined(UUID id) {
        return joined.contains(id);
    }

    /** Returns true if the state actually changed. */
    public boolean set(UUID id, boolean join) {
        // Set.add and Set.remove report whether membership changed, so joining twice or leaving
        // while not joined returns false and leaves the data clean.
        boolean changed = join ? joined.add(id) : joined.remove(id);
        if (changed) setDirty();
        return changed;
    }

    /** Remembers that this player has been told how to join. Returns true only the first time. */
    public boolean firstTime(UUID id) {
        // add returns false when the id is already present, which makes this a one-shot flag per
        // player.
        if (told.add(id)) {
            setDirty();
            return true;
        }
        return false;
    }
}
