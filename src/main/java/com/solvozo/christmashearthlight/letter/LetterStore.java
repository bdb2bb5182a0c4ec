/*
 * Keeps every letter record in a map keyed by letter id and saves it as the overworld's saved
 * data, so one store serves the whole server. load rebuilds the map from the Letters list and
 * skips entries that fromTag rejects, and save writes each record back. create, addRecipient and
 * setSecretSantaRecipient replace records with new immutable copies and mark the data dirty so
 * that the change is saved.
 */
package com.solvozo.christmashearthlight.letter;

import com.solvozo.christmashearthlight.TagSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side registry of every letter that exists. Access is decided by the
 * records here, not by the item alone. Letters are never removed.
 */
public final class LetterStore extends TagSavedData {
    private static final String NAME = "christmas_hearthlight_letters";

    /**
     * Records are immutable, so each update replaces the map entry with a modified copy.
     */
    private final Map<UUID, LetterRecord> letters = new HashMap<>();

    public static LetterStore get(MinecraftServer server) {
        // Resolving through the overworld's data storage gives callers from any dimension the same
        // instance.
        return server.overworld().getDataStorage().computeIfAbsent(type(server.overworld(), NAME, LetterStore::new, LetterStore::load));
    }

    public static LetterStore load(CompoundTag tag, HolderLookup.Provider registries) {
        LetterStore store = new LetterStore();
        ListTag list = tag.getListOrEmpty("Letters");
        for (int i = 0; i < list.size(); i++) {
            // Entries lacking an Id or Author decode to null and are dropped on load.
            LetterRecord record = LetterRecord.fromTag(list.getCompoundOrEmpty(i));
            if (record != null) {
                store.letters.put(record.id(), record);
            }
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (LetterRecord letter : letters.values()) {
            list.add(letter.toTag());
        }
        tag.put("Letters", list);
        return tag;
    }

    public UUID create(UUID author, String authorName, String body, boolean toSanta, @Nullable SantaActivity activity, long sealedAt) {
        UUID id;
        do {
            id = UUID.randomUUID();
        } while (letters.containsKey(id)); // retry on the unlikely event of a collision
        // A new letter starts with no recipients and round 0, so only its author can read it until
        // a recipient is added.
        letters.put(id, new LetterRecord(id, author, authorName, body, toSanta, activity, sealedAt, LetterRecord.none(), 0));
        setDirty();
        return id;
    }

    /** Marks a letter as one of {@code round}'s Secret Santa gifts, for {@code recipient}. */
    public void setSecretSantaRecipient(UUID id, UUID recipient, int round) {
        LetterRecord record = letters.get(id);
        // Unknown ids are ignored, and nothing is marked dirty.
        if (record != null) {
            letters.put(id, record.withSecretSanta(recipient, round));
            setDirty();
        }
    }

    /** Adds a recipient to an existing letter. */
    public void addRecipient(UUID id, UUID recipient) {
        LetterRecord record = letters.get(id);
        if (record != null) {
            letters.put(id, record.withRecipient(recipient));
            setDirty();
        }
    }

    public Optional<LetterRecord> get(UUID id) {
        return Optional.ofNullable(letters.get(id));
    }
}
