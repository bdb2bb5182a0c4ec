/*
 * Sealed letter tokens that point at a server-side letter record by id. create writes the letter
 * id, the author name and an optional activity into the stack's tag. When the item is used, the
 * server reads the id back, looks the record up in LetterStore, checks canRead for the player, and
 * then either sends the content through sendLetter or shows an overlay message. sendLetter is
 * public and shows a Secret Santa placeholder in place of the author name while that round's
 * authors are hidden. The toSanta flag fixed on each item instance decides which stack create
 * builds and which tooltip lines appear.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.container.ItemData;
import com.solvozo.christmashearthlight.letter.LetterRecord;
import com.solvozo.christmashearthlight.letter.LetterStore;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.mail.SenderMarkers;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.OpenLetterPacket;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaStore;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * A sealed letter: a token carrying a LetterId in custom data. Using it lets the
 * server look up the letter and send its content to a player allowed to read it.
 */
public class SealedLetterItem extends Item {
    /**
     * The stored author is only a display name for the tooltip; reading rights come from the
     * record looked up by TAG_LETTER_ID.
     */
    public static final String TAG_LETTER_ID = "LetterId";
    public static final String TAG_AUTHOR = "Author";
    public static final String TAG_ACTIVITY = "Activity";

    /**
     * Fixed per item instance; the tooltip adds the Santa and wish lines only when it is true.
     */
    private final boolean toSanta;

    public SealedLetterItem(Properties properties, boolean toSanta) {
        super(properties);
        this.toSanta = toSanta;
    }

    public boolean isToSanta() {
        return toSanta;
    }

    /**
     * The activity entry is written only when non-null, so letters without one later show no wish
     * line.
     */
    public static ItemStack create(boolean toSanta, UUID letterId, String author, @Nullable SantaActivity activity) {
        ItemStack stack = new ItemStack(toSanta ? ModItems.SANTA_LETTER.get() : ModItems.SEALED_LETTER.get());
        CompoundTag tag = new CompoundTag();
        tag.store(TAG_LETTER_ID, UUIDUtil.CODEC, letterId);
        tag.putString(TAG_AUTHOR, author);
        if (activity != null) {
            tag.putString(TAG_ACTIVITY, activity.id());
        }
        ItemData.set(stack, tag);
        return stack;
    }

    @Nullable
    public static UUID letterId(ItemStack stack) {
        CompoundTag tag = ItemData.tag(stack);
        return tag == null ? null : tag.read(TAG_LETTER_ID, UUIDUtil.CODEC).orElse(null);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server opens the letter; on the client the call just returns SUCCESS.
        if (player instanceof ServerPlayer serverPlayer) {
            openFor(serverPlayer, stack);
        }
        return InteractionResult.SUCCESS;
    }

    /** Server-side: open the letter for a player who may read it, otherwise explain why not. */
    private static void openFor(ServerPlayer player, ItemStack stack) {
        UUID id = letterId(stack);
        // A stack without a readable id is handled like a letter the store does not know, giving
        // letter_missing.
        Optional<LetterRecord> record = id == null
                ? Optional.empty()
                : LetterStore.get(player.level().getServer()).get(id);
        if (record.isEmpty()) {
            message(player, "letter_missing");
        } else if (!record.get().canRead(player.getUUID())) {
            message(player, "sealed_private");
        } else {
            sendLetter(player, record.get());
        }
    }

    /**
     * Sends the opened-letter packet for {@code record}. While the Secret Santa store
     * hides authors for the letter's round, the author is shown as "@secret_santa" to
     * everyone except the letter's own author.
     */
    public static void sendLetter(ServerPlayer player, LetterRecord record) {
        // A record with no activity sends an empty string in its place.
        String activity = record.activity() == null ? "" : record.activity().id();
        // The letter's own author always sees their real name; other players see the placeholder
        // only when the store reports that round as hidden.
        boolean anonymous = !record.author().equals(player.getUUID())
                && SecretSantaStore.get(player.level().getServer()).hidesAuthor(record.secretSantaRound());
        String author = anonymous ? "@secret_santa" : record.authorName();
        ModNetwork.sendToPlayer(player, new OpenLetterPacket(
                author, record.toSanta(), activity, record.body()));
    }

    private static void message(ServerPlayer player, String translationKey) {
        // The key is appended to a fixed prefix, so letter_missing becomes
        // message.christmas_hearthlight.letter_missing.
        player.sendOverlayMessage(Component.translatable("message.christmas_hearthlight." + translationKey));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = ItemData.tag(stack);
        String prefix = "gui.christmas_hearthlight.";
        // The from line appears only when an author entry exists, and the name passes through
        // SenderMarkers.display before it is shown.
        if (tag != null && tag.contains(TAG_AUTHOR)) {
            tooltip.accept(Component.translatable(prefix + "from", SenderMarkers.display(tag.getStringOr(TAG_AUTHOR, ""))).withStyle(ChatFormatting.GRAY));
        }
        if (toSanta) {
            tooltip.accept(Component.translatable(prefix + "to_santa").withStyle(ChatFormatting.RED));
            // When byId yields null for a missing or unknown stored id, the wish line is skipped.
            SantaActivity activity = tag == null ? null : SantaActivity.byId(tag.getStringOr(TAG_ACTIVITY, ""));
            if (activity != null) {
                tooltip.accept(Component.translatable(prefix + "wish", Component.translatable(activity.translationKey())).withStyle(ChatFormatting.GOLD));
            }
        }
        // The private line is added for every sealed letter, with or without data.
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.private")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
