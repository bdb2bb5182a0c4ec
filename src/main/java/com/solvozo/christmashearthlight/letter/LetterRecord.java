package com.solvozo.christmashearthlight.letter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * A sealed letter as the server stores it. Only the author and the players in the
 * recipient list may read it.
 */
public record LetterRecord(
        UUID id,
        UUID author,
        String authorName,
        String body,
        boolean toSanta,
        @Nullable SantaActivity activity,
        long sealedAt,
        List<UUID> recipients,
        /** 0 = a normal letter; otherwise the Secret Santa round the letter was given in. */
        int secretSantaRound) {
    /**
     * Every saved record carries this version under "V".
     */
    private static final int SCHEMA_VERSION = 3;

    /** Most recipients kept per letter; beyond this the oldest are dropped. */
    public static final int MAX_RECIPIENTS = 64;

    public LetterRecord {
        // The list is copied into an unmodifiable one, so callers cannot change a record's
        // recipients and plus may hand back the same list. A null list or a null entry throws
        // here.
        recipients = List.copyOf(recipients);
    }

    public boolean canRead(UUID player) {
        // The author can always read, even when there are no recipients.
        return author.equals(player) || recipients.contains(player);
    }

    /** A copy of this letter with an extra recipient. */
    public LetterRecord withRecipient(UUID newRecipient) {
        return new LetterRecord(id, author, authorName, body, toSanta, activity, sealedAt,
                plus(newRecipient), secretSantaRound);
    }

    /** A copy of this letter marked as a Secret Santa gift from {@code round}. */
    public LetterRecord withSecretSanta(UUID newRecipient, int round) {
        // Unlike withRecipient, this replaces the stored round.
        return new LetterRecord(id, author, authorName, body, toSanta, activity, sealedAt,
                plus(newRecipient), round);
    }

    private List<UUID> plus(UUID newRecipient) {
        // Adding an existing recipient changes nothing, so the order and the cap stay as they are.
        if (recipients.contains(newRecipient)) return recipients;
        List<UUID> grown = new ArrayList<>(recipients);
        grown.add(newRecipient);
        // Drop the oldest recipients beyond the cap.
        while (grown.size() > MAX_RECIPIENTS) grown.remove(0);
        return grown;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("V", SCHEMA_VERSION);
        tag.store("Id", UUIDUtil.CODEC, id);
        tag.store("Author", UUIDUtil.CODEC, author);
        tag.putString("AuthorName", authorName);
        tag.putString("Body", body);
        tag.putBoolean("Santa", toSanta);
        if (activity != null) {
            tag.putString("Activity", activity.id());
        }
        tag.putLong("SealedAt", sealedAt);
        // An empty list is not written, and fromTag reads a missing list back as empty.
        if (!recipients.isEmpty()) {
            ListTag list = new ListTag();
            for (UUID uuid : recipients) {
                list.add(new IntArrayTag(UUIDUtil.uuidToIntArray(uuid)));
            }
            tag.put("Recipients", list);
        }
        // Round 0 is not written, and it reads back as 0 through the default.
        if (secretSantaRound > 0) tag.putInt("SecretSanta", secretSantaRound);
        return tag;
    }

    @Nullable
    public static LetterRecord fromTag(CompoundTag tag) {
        // Without a readable Id and Author there is no record; load skips these entries.
        if (tag.read("Id", UUIDUtil.CODEC).isEmpty() || tag.read("Author", UUIDUtil.CODEC).isEmpty()) {
            return null;
        }
        SantaActivity activity = tag.contains("Activity")
                ? SantaActivity.byId(tag.getStringOr("Activity", "")) : null;
        List<UUID> recipients = new ArrayList<>();
        for (Tag entry : tag.getListOrEmpty("Recipients")) {
            // The cast relies on every entry being an IntArrayTag, as toTag writes them.
            recipients.add(UUIDUtil.uuidFromIntArray(((IntArrayTag) entry).getAsIntArray()));
        }
        // Older data may hold a single "Recipient" entry.
        if (tag.read("Recipient", UUIDUtil.CODEC).isPresent()
                && !recipients.contains(tag.read("Recipient", UUIDUtil.CODEC).orElse(null))) {
            // The old entry is merged into the list unless it is already there.
            recipients.add(tag.read("Recipient", UUIDUtil.CODEC).orElse(null));
        }
        return new LetterRecord(
                tag.read("Id", UUIDUtil.CODEC).orElse(null),
                tag.read("Author", UUIDUtil.CODEC).orElse(null),
                tag.getStringOr("AuthorName", ""),
                tag.getStringOr("Body", ""),
                tag.getBooleanOr("Santa", false),
                activity,
                tag.getLongOr("SealedAt", 0L),
                recipients,
                tag.getIntOr("SecretSanta", 0));
    }

    public static List<UUID> none() {
        return Collections.emptyList();
    }
}
