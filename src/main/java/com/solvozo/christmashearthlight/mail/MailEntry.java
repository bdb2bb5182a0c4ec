package com.solvozo.christmashearthlight.mail;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;

/**
 * One parcel waiting in a player inbox.
 *
 * @param sender     sender's account id, or {@code null} if none is stored
 * @param senderName display name shown on the inbox card
 * @param fromSanta  whether this entry is Santa mail
 * @param parcel     the item handed to the player when collected
 */
public record MailEntry(
    UUID id,
    @Nullable UUID sender,
    String senderName,
    boolean fromSanta,
    long sentAt,
    ItemStack parcel,
    boolean read)
{
  /**
   * Records are immutable, so marking read builds a copy with only the read flag changed.
   */
  public MailEntry asRead() {
    return new MailEntry(id, sender, senderName, fromSanta, sentAt, parcel, true);
  }

  /**
   * Sender is written only when present, so fromTag reads a missing Sender back as null.
   */
  public CompoundTag toTag(HolderLookup.Provider registries) {
    var tag = new CompoundTag();
    tag.store("Id", UUIDUtil.CODEC, id);
    if (sender != null) {
      tag.store("Sender", UUIDUtil.CODEC, sender);
    }
    tag.putString("SenderName", senderName);
    tag.putBoolean("Santa", fromSanta);
    tag.putLong("SentAt", sentAt);
    tag.store("Parcel", ItemStack.CODEC, registries.createSerializationContext(NbtOps.INSTANCE), parcel);
    tag.putBoolean("Read", read);
    return tag;
  }

  /**
   * Returns null for an entry with no Id, or whose parcel is missing, fails to decode or is empty.
   * Other missing fields default to "", false or 0.
   */
  public static @Nullable MailEntry fromTag(CompoundTag tag, HolderLookup.Provider registries) {
    if (tag.read("Id", UUIDUtil.CODEC).isEmpty()) {
      return null;
    }
    var parcel = tag.read("Parcel", ItemStack.CODEC, registries.createSerializationContext(NbtOps.INSTANCE))
        .orElse(ItemStack.EMPTY);
    // An entry with nothing to collect is dropped on load rather than kept as an empty card.
    if (parcel.isEmpty()) {
      return null;
    }
    return new MailEntry(
        tag.read("Id", UUIDUtil.CODEC).orElse(null),
        tag.read("Sender", UUIDUtil.CODEC).orElse(null),
        tag.getStringOr("SenderName", ""),
        tag.getBooleanOr("Santa", false),
        tag.getLongOr("SentAt", 0L),
        parcel,
        tag.getBooleanOr("Read", false));
  }
}
