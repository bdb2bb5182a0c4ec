/*
 * Records each player seen as an Entry holding id, name and last-seen time, keyed by UUID and
 * saved in the overworld's data storage. `seen` overwrites a player's entry, so the directory
 * always holds the latest name and time. `recent` ranks entries by newest last-seen time and cuts
 * the list to a limit, and `find` and `nameOf` look up single players.
 */
package com.solvozo.christmashearthlight.mail;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

/**
 * Every player recorded as seen, with their last-seen time - the recipient
 * list in the mailbox GUIs.
 */
public final class PlayerDirectory extends TagSavedData {
  public record Entry(UUID id, String name, long lastSeen) {}

  private static final String NAME = "christmas_hearthlight_players";
  private final Map<UUID, Entry> players = new HashMap<>();

  public static PlayerDirectory get(MinecraftServer server) {
    return server.overworld().getDataStorage().computeIfAbsent(
        TagSavedData.type(server.overworld(), NAME, PlayerDirectory::new, PlayerDirectory::load));
  }

  public static PlayerDirectory load(CompoundTag tag, HolderLookup.Provider registries) {
    PlayerDirectory dir = new PlayerDirectory();
    ListTag list = tag.getListOrEmpty("Players");
    for (int i = 0; i < list.size(); i++) {
      CompoundTag t = list.getCompoundOrEmpty(i);
      // An entry without an Id cannot be keyed, so it is skipped and lost at the next save.
      if (t.read("Id", UUIDUtil.CODEC).isEmpty()) {
        continue;
      }
      UUID id = t.read("Id", UUIDUtil.CODEC).orElse(null);
      // A missing LastSeen becomes 0, which sorts that player last in `recent`.
      dir.players.put(id, new Entry(id, t.getStringOr("Name", ""), t.getLongOr("LastSeen", 0L)));
    }
    return dir;
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    ListTag list = new ListTag();
    for (Entry e : players.values()) {
      CompoundTag t = new CompoundTag();
      t.store("Id", UUIDUtil.CODEC, e.id());
      t.putString("Name", e.name());
      t.putLong("LastSeen", e.lastSeen());
      list.add(t);
    }
    tag.put("Players", list);
    return tag;
  }

  public void seen(UUID id, String name, long now) {
    // Name and time are replaced together, so a renamed player shows under the new name.
    players.put(id, new Entry(id, name, now));
    setDirty();
  }

  public Optional<Entry> find(UUID id) {
    return Optional.ofNullable(players.get(id));
  }

  public String nameOf(UUID id, String fallback) {
    Entry e = players.get(id);
    // Unknown ids give the caller's fallback instead of null; mail expiry passes "?".
    return e == null ? fallback : e.name();
  }

  /** Most recently seen first, at most {@code limit} entries. */
  public List<Entry> recent(int limit) {
    List<Entry> list = new ArrayList<>(players.values());
    list.sort(Comparator.comparingLong(Entry::lastSeen).reversed());
    // With 35 players and a limit of 20, the 20 most recently seen are returned. The sublist is a
    // view over a list built fresh for this call, so it is never shared with the map.
    return list.size() > limit ? list.subList(0, limit) : list;
  }
}
