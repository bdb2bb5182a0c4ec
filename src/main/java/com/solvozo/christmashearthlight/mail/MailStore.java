/*
 * Keeps every player's inbox as a map from owner UUID to a mutable list of entries, stored in the
 * overworld's saved data. `get` returns that one shared instance, building it through `load` or
 * the empty constructor on first access. `add`, `markRead`, `take` and `removeExpired` each call
 * `setDirty` after changing a list, so the change is written by `save` at the next world save.
 * `save` skips empty inboxes, so an inbox emptied by collection or expiry is gone after a reload.
 */
package com.solvozo.christmashearthlight.mail;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.ArrayList;
import java.util.Collections;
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

/** Per-player inboxes, saved with the overworld's data storage. */
public final class MailStore extends TagSavedData {
  private static final String NAME = "christmas_hearthlight_mail";
  private final Map<UUID, List<MailEntry>> inboxes = new HashMap<>();

  /**
   * The data storage caches the instance, so every caller on the server shares the same inboxes.
   */
  public static MailStore get(MinecraftServer server) {
    return server.overworld().getDataStorage().computeIfAbsent(
        TagSavedData.type(server.overworld(), NAME, MailStore::new, MailStore::load));
  }

  public static MailStore load(CompoundTag tag, HolderLookup.Provider registries) {
    MailStore store = new MailStore();
    ListTag boxes = tag.getListOrEmpty("Inboxes");
    for (int i = 0; i < boxes.size(); i++) {
      CompoundTag box = boxes.getCompoundOrEmpty(i);
      // A box without a readable Owner is skipped, and all of its mail is lost at the next save.
      if (box.read("Owner", UUIDUtil.CODEC).isEmpty()) {
        continue;
      }
      List<MailEntry> entries = new ArrayList<>();
      ListTag list = box.getListOrEmpty("Mail");
      for (int j = 0; j < list.size(); j++) {
        // `fromTag` returns null for an entry with no Id or an empty parcel, so such entries are
        // dropped here.
        MailEntry entry = MailEntry.fromTag(list.getCompoundOrEmpty(j), registries);
        if (entry != null) {
          entries.add(entry);
        }
      }
      // `put` means that if two boxes carry the same Owner, the later box replaces the earlier
      // one.
      store.inboxes.put(box.read("Owner", UUIDUtil.CODEC).orElse(null), entries);
    }
    return store;
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    ListTag boxes = new ListTag();
    for (var e : inboxes.entrySet()) {
      // Leaving out empty lists keeps the save small. After a reload the owner has no key, and
      // `inbox` and `size` fall back to an empty list.
      if (e.getValue().isEmpty()) {
        continue;
      }
      CompoundTag box = new CompoundTag();
      box.store("Owner", UUIDUtil.CODEC, e.getKey());
      ListTag list = new ListTag();
      for (MailEntry entry : e.getValue()) {
        list.add(entry.toTag(registries));
      }
      box.put("Mail", list);
      boxes.add(box);
    }
    tag.put("Inboxes", boxes);
    return tag;
  }

  /** The player's inbox entries in arrival order (oldest first). */
  public List<MailEntry> inbox(UUID owner) {
    // This is a read-only view of the live list, not a copy, so later `add` or `take` calls show
    // through it.
    return Collections.unmodifiableList(inboxes.getOrDefault(owner, List.of()));
  }

  public int size(UUID owner) {
    // Read and unread entries both count here, and this total is what the maximum inbox size is
    // checked against.
    return inboxes.getOrDefault(owner, List.of()).size();
  }

  public void add(UUID owner, MailEntry entry) {
    // The list is created on the owner's first mail and is kept after it empties, until the next
    // save leaves it out.
    inboxes.computeIfAbsent(owner, k -> new ArrayList<>()).add(entry);
    setDirty();
  }

  public Optional<MailEntry> find(UUID owner, UUID mailId) {
    for (MailEntry e : inboxes.getOrDefault(owner, List.of())) {
      if (e.id().equals(mailId)) {
        return Optional.of(e);
      }
    }
    return Optional.empty();
  }

  /** Flags one inbox entry as read (entries are records; swap in place). */
  public void markRead(UUID owner, UUID mailId) {
    List<MailEntry> list = inboxes.get(owner);
    if (list == null) {
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      // Entries that are already read are skipped, so `setDirty` only fires on a real change. The
      // loop does not stop at the first match, so every entry with that id is updated.
      if (list.get(i).id().equals(mailId) && !list.get(i).read()) {
        list.set(i, list.get(i).asRead());
        setDirty();
      }
    }
  }

  /** Removes and returns one inbox entry. */
  public Optional<MailEntry> take(UUID owner, UUID mailId) {
    List<MailEntry> list = inboxes.get(owner);
    if (list == null) {
      return Optional.empty();
    }
    for (int i = 0; i < list.size(); i++) {
      // Only the first matching entry is removed and returned.
      if (list.get(i).id().equals(mailId)) {
        MailEntry removed = list.remove(i);
        setDirty();
        return Optional.of(removed);
      }
    }
    return Optional.empty();
  }

  /** An expired entry and whose inbox it vanished from. */
  public record Expired(UUID owner, MailEntry entry) {}

  /**
   * Removes every entry older than {@code cutoff} that {@code eligible}
   * accepts and returns what was removed.
   */
  public List<Expired> removeExpired(long cutoff, java.util.function.Predicate<MailEntry> eligible) {
    List<Expired> out = new ArrayList<>();
    for (var box : inboxes.entrySet()) {
      var it = box.getValue().iterator();
      while (it.hasNext()) {
        MailEntry e = it.next();
        // The comparison is strict: with a cutoff of 1000, an entry sent at 999 expires and one
        // sent at exactly 1000 stays.
        if (e.sentAt() < cutoff && eligible.test(e)) {
          // Removing through the iterator avoids a ConcurrentModificationException while the list
          // is being walked.
          it.remove();
          out.add(new Expired(box.getKey(), e));
        }
      }
    }
    if (!out.isEmpty()) {
      setDirty();
    }
    return out;
  }
}
