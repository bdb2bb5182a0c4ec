package com.solvozo.christmashearthlight.mail;

import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.EnvelopeItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.SealedLetterItem;
import com.solvozo.christmashearthlight.letter.LetterStore;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.platform.MenuOpener;
import com.solvozo.christmashearthlight.santa.SantaService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side mailbox operations behind the mailbox GUIs: sending letters
 * or gift envelopes to another player's inbox, listing/collecting inbox
 * entries, and pushing results back to the screens.
 */
public final class MailService {
  /**
   * Squared distance: 64.0 allows 8 blocks from the block centre.
   */
  private static final double REACH_SQR = 64.0;

  private MailService() {}

  /**
   * An unloaded position fails before its block state is read. The block must still be a mailbox,
   * and the player must be within reach of its centre.
   */
  public static boolean atMailbox(ServerPlayer player, BlockPos pos) {
    return player.level().isLoaded(pos)
        && player.level().getBlockState(pos).is(ModBlocks.CHRISTMAS_MAILBOX.get())
        && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= REACH_SQR;
  }

  /** Sends a feedback key and success flag back to the player. */
  public static void feedback(ServerPlayer player, String key, boolean ok) {
    ModNetwork.sendToPlayer(player, new MailPackets.Feedback(key, ok));
  }

  /** Asks the client to open the inbox GUI for this mailbox. */
  public static void openMailbox(ServerPlayer player, BlockPos pos) {
    ModNetwork.sendToPlayer(player, new MailPackets.OpenMailbox(pos));
  }

  /** Sends the player's current inbox listing to their open inbox screen. */
  public static void sendInbox(ServerPlayer player, BlockPos pos) {
    if (!atMailbox(player, pos)) {
      return;
    }
    List<MailPackets.InboxLine> lines = new ArrayList<>();
    for (MailEntry e : MailStore.get(player.level().getServer()).inbox(player.getUUID())) {
      // kind 0 is not an envelope, 1 is a player envelope, and 2 is a Santa envelope.
      byte kind = 0;
      boolean hasGift = false;
      if (e.parcel().getItem() instanceof EnvelopeItem envelope) {
        kind = (byte) (envelope.isSanta() ? 2 : 1);
        hasGift = !EnvelopeItem.gift(e.parcel()).isEmpty();
      }
      lines.add(new MailPackets.InboxLine(e.id(), e.senderName(), e.fromSanta(), kind, hasGift, e.read()));
    }
    ModNetwork.sendToPlayer(player, new MailPackets.Inbox(pos, lines));
  }

  /** Opens the send menu for a player standing at the mailbox. */
  public static void openSend(ServerPlayer player, BlockPos pos) {
    if (!atMailbox(player, pos)) {
      return;
    }
    MenuOpener.open(player,
        new SimpleMenuProvider(
            (id, inventory, p) -> new SendMenu(id, inventory, pos),
            Component.translatable("gui.christmas_hearthlight.send_letter")),
        buf -> buf.writeBlockPos(pos));
    sendDirectory(player);
  }

  /** Pushes the most recently seen other players, sorted by name, to a player. */
  private static void sendDirectory(ServerPlayer player) {
    MinecraftServer server = player.level().getServer();
    List<MailPackets.Recipient> list = new ArrayList<>();
    for (PlayerDirectory.Entry e : PlayerDirectory.get(server).recent(ServerConfig.DIRECTORY_LIMIT.get())) {
      // The player never appears as their own recipient.
      if (!e.id().equals(player.getUUID())) {
        list.add(new MailPackets.Recipient(e.id(), e.name()));
      }
    }
    // The limit is applied first, so this is the N most recently seen players, shown
    // alphabetically. Locale.ROOT keeps the order independent of the server locale.
    list.sort(Comparator.comparing(r -> r.name().toLowerCase(java.util.Locale.ROOT)));
    ModNetwork.sendToPlayer(player, new MailPackets.Directory(list));
  }

  /** Tells a player how many of their inbox entries are unread. */
  public static void pushUnread(ServerPlayer player) {
    int unread = 0;
    for (MailEntry e : MailStore.get(player.level().getServer()).inbox(player.getUUID())) {
      if (!e.read()) {
        unread++;
      }
    }
    ModNetwork.sendToPlayer(player, new MailPackets.UnreadMail(unread));
  }

  /**
   * Expires old inbox entries (config {@code inbox_expiry_days}, checked
   * every 1200 ticks): player mail goes back to its sender, with a marker
   * name naming the recipient who failed to collect it. Santa mail and
   * entries with marker senders never expire.
   */
  public static void onServerTick(MinecraftServer server) {
    int days = ServerConfig.INBOX_EXPIRY_DAYS.get();
    // Zero or negative days turns expiry off. 1200 ticks is once a minute at 20 ticks per second.
    if (days <= 0 || server.getTickCount() % 1200 != 0) {
      return;
    }
    // The long literal keeps the product out of int range, e.g. 7 days is 604,800,000 ms.
    long cutoff = System.currentTimeMillis() - days * 86_400_000L;
    MailStore mail = MailStore.get(server);
    // Santa mail, senderless mail and marker senders are skipped. Returned mail carries an
    // "@returned|" name, so it never bounces back a second time.
    List<MailStore.Expired> expired = mail.removeExpired(cutoff,
        e -> !e.fromSanta() && e.sender() != null && !SenderMarkers.isMarker(e.senderName()));
    PlayerDirectory directory = PlayerDirectory.get(server);
    for (MailStore.Expired expiry : expired) {
      MailEntry e = expiry.entry();
      // Falls back to "?" when the recipient was never recorded.
      String recipientName = directory.nameOf(expiry.owner(), "?");
      // The original sender gets the parcel back as unread mail, recorded as coming from the
      // recipient who missed it. This add does not check the inbox limit.
      mail.add(e.sender(), new MailEntry(UUID.randomUUID(), expiry.owner(),
          SenderMarkers.RETURNED + "|" + recipientName, false, System.currentTimeMillis(),
          e.parcel(), false));
      ServerPlayer sender = server.getPlayerList().getPlayer(e.sender());
      if (sender != null) {
        sender.sendSystemMessage(Component.translatable(
            "message.christmas_hearthlight.mail_returned", recipientName));
        pushUnread(sender);
      }
      ServerPlayer owner = server.getPlayerList().getPlayer(expiry.owner());
      if (owner != null) {
        pushUnread(owner); // removal may also have cleared unread mail
      }
    }
  }

  /** Sends the bound menu's parcel to Santa or one known player. */
  public static void send(ServerPlayer player, boolean toSanta, UUID recipient) {
    send(player, toSanta, recipient, false);
  }

  /**
   * Sends the bound menu's parcel to Santa or one known player.
   *
   * @param anonymous send as Secret Santa, hiding the sender name and the
   *     letter's signed author
   */
  public static void send(ServerPlayer player, boolean toSanta, UUID recipient, boolean anonymous) {
    // A missing or different open menu is reported as too_far too.
    if (!(player.containerMenu instanceof SendMenu menu) || !atMailbox(player, menu.pos())) {
      feedback(player, "too_far", false);
      return;
    }
    ItemStack parcel = menu.deposited();
    if (parcel.isEmpty()) {
      feedback(player, "nothing_to_send", false);
      return;
    }
    // Santa letters may only go to Santa, and Santa takes nothing else.
    if (parcel.is(ModItems.SANTA_LETTER.get())) {
      if (!toSanta) {
        feedback(player, "santa_letter_needs_santa", false);
        return;
      }
      SantaService.Result result = SantaService.accept(player, parcel);
      if (result != SantaService.Result.ACCEPTED) {
        feedback(player, result.feedbackKey(), false);
        return;
      }
      // The deposit is consumed only after Santa accepted the letter.
      menu.consumeDeposit();
      player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PUT,
          SoundSource.PLAYERS, 0.8f, 0.9f);
      feedback(player, "santa_sent", true);
      return;
    }
    if (toSanta) {
      feedback(player, "only_santa_letters", false);
      return;
    }
    MinecraftServer server = player.level().getServer();
    // Only players already in the directory can receive mail, so an arbitrary id is refused.
    if (PlayerDirectory.get(server).find(recipient).isEmpty()) {
      feedback(player, "choose_recipient", false);
      return;
    }
    // For an envelope, authorship is checked on the letter inside it. Only the sender's own sealed
    // letters can be mailed.
    ItemStack letter = parcel.getItem() instanceof EnvelopeItem ? EnvelopeItem.letter(parcel) : parcel;
    UUID letterId = SealedLetterItem.letterId(letter);
    LetterStore letters = LetterStore.get(server);
    var record = letterId == null ? java.util.Optional.<com.solvozo.christmashearthlight.letter.LetterRecord>empty()
        : letters.get(letterId);
    // A missing letter id or letter record counts as not the sender's letter.
    if (record.isEmpty() || !record.get().author().equals(player.getUUID())) {
      feedback(player, "not_your_letter", false);
      return;
    }
    MailStore mail = MailStore.get(server);
    // Every refusal check runs before LetterStore is changed, so a refused send leaves no
    // recipient recorded.
    if (mail.size(recipient) >= ServerConfig.MAX_INBOX.get()) {
      feedback(player, "inbox_full", false);
      return;
    }
    // Only the assigned Secret Santa pair may send anonymously.
    if (anonymous && !com.solvozo.christmashearthlight.secretsanta.SecretSantaService
        .canSendAnonymously(server, player.getUUID(), recipient)) {
      feedback(player, "secret_santa_wrong_recipient", false);
      return;
    }
    // Anonymous sends record the Secret Santa recipient and current round in place of a normal
    // recipient.
    if (anonymous) {
      letters.setSecretSantaRecipient(letterId, recipient,
          com.solvozo.christmashearthlight.secretsanta.SecretSantaStore.get(server).round());
    } else {
      letters.addRecipient(letterId, recipient);
    }
    boolean withGift = parcel.getItem() instanceof EnvelopeItem && !EnvelopeItem.gift(parcel).isEmpty();
    String senderName = anonymous ? SenderMarkers.SECRET_SANTA : player.getGameProfile().name();
    // The stored parcel is a copy, so hideAuthor's edits never touch the deposited stack.
    ItemStack sent = anonymous ? hideAuthor(parcel.copy()) : parcel.copy();
    mail.add(recipient, new MailEntry(UUID.randomUUID(), player.getUUID(), senderName,
        false, System.currentTimeMillis(), sent, false));
    // An envelope with a gift earns POINTS_GIFT, anything else POINTS_MAIL.
    NiceList.award(player, withGift ? ServerConfig.POINTS_GIFT.get() : ServerConfig.POINTS_MAIL.get());
    menu.consumeDeposit();
    player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PUT,
        SoundSource.PLAYERS, 0.8f, 1.0f);
    feedback(player, "sent", true);
    ServerPlayer online = server.getPlayerList().getPlayer(recipient);
    if (online != null) {
      if (ServerConfig.NOTIFY_RECIPIENTS.get()) {
        Component from = anonymous
            ? Component.translatable("sender.christmas_hearthlight.secret_santa")
            : Component.literal(player.getGameProfile().name());
        online.sendSystemMessage(Component.translatable("message.christmas_hearthlight.new_mail", from));
      }
      // The unread count is refreshed even when chat notifications are off.
      pushUnread(online);
    }
  }

  /** Replaces the signed author on the parcel's letter with the Secret Santa marker. */
  private static ItemStack hideAuthor(ItemStack parcel) {
    // For an envelope, a copy of the inner letter is edited and put back into the envelope. A
    // letter without a data tag keeps its author.
    if (parcel.getItem() instanceof EnvelopeItem) {
      ItemStack letter = EnvelopeItem.letter(parcel).copy();
      var tag = com.solvozo.christmashearthlight.container.ItemData.tag(letter);
      if (tag != null) {
        tag.putString("Author", SenderMarkers.SECRET_SANTA);
        com.solvozo.christmashearthlight.container.ItemData.set(letter, tag);
      }
      com.solvozo.christmashearthlight.container.ItemContents.set(parcel,
          EnvelopeItem.SLOTS, EnvelopeItem.LETTER_SLOT, letter);
    } else if (com.solvozo.christmashearthlight.container.ItemData.tag(parcel) != null) {
      var tag = com.solvozo.christmashearthlight.container.ItemData.tag(parcel);
      tag.putString("Author", SenderMarkers.SECRET_SANTA);
      com.solvozo.christmashearthlight.container.ItemData.set(parcel, tag);
    }
    return parcel;
  }

  /**
   * Reads or collects one inbox entry by id.
   *
   * <p>Reading marks the entry read and shows its content. Collecting moves
   * the parcel into the player's inventory (dropping it if it does not fit)
   * and, for Santa mail, marks the player's Santa gift as claimed.
   */
  public static void inboxAction(ServerPlayer player, BlockPos pos, UUID mailId,
      MailPackets.InboxAction action) {
    if (!atMailbox(player, pos)) {
      feedback(player, "too_far", false);
      return;
    }
    MailStore mail = MailStore.get(player.level().getServer());
    var found = mail.find(player.getUUID(), mailId);
    if (found.isEmpty()) {
      feedback(player, "missing", false);
      sendInbox(player, pos); // their list was stale; refresh the screen
      return;
    }
    MailEntry entry = found.get();

    if (action == MailPackets.InboxAction.READ) {
      mail.markRead(player.getUUID(), mailId);
      read(player, entry.parcel());
      pushUnread(player);
    } else {
      // Checked before take, so a full inventory leaves the entry in the inbox. The drop below
      // still covers add failing.
      if (player.getInventory().getFreeSlot() < 0) {
        feedback(player, "inventory_full", false);
        return;
      }
      // Empty if the entry vanished since find, in which case nothing is sent back.
      var taken = mail.take(player.getUUID(), mailId);
      if (taken.isPresent()) {
        ItemStack item = taken.get().parcel().copy();
        if (!player.getInventory().add(item)) {
          player.drop(item, false, net.minecraft.util.Prediction.SERVER_ONLY);
        }
        // Only Santa mail marks the player's Santa gift as claimed.
        if (taken.get().fromSanta()) {
          SantaService.markClaimed(player.level().getServer(), player.getUUID());
          player.level().playSound(null, player.blockPosition(),
              com.solvozo.christmashearthlight.sound.ModSounds.GIFT_FROM_SANTA.get(),
              SoundSource.PLAYERS, 1.0f, 1.0f);
        } else {
          player.level().playSound(null, player.blockPosition(), SoundEvents.ITEM_PICKUP,
              SoundSource.PLAYERS, 0.6f, 1.2f);
        }
        feedback(player, "collected", true);
        sendInbox(player, pos);
        pushUnread(player);
      }
    }
  }

  /**
   * Shows the letter inside an inbox parcel: a Secret Santa target card, a
   * Santa reply letter, or a sealed letter the player is allowed to read.
   */
  private static void read(ServerPlayer player, ItemStack parcel) {
    ItemStack letter = parcel.getItem() instanceof EnvelopeItem
        ? EnvelopeItem.letter(parcel) : parcel;
    if (letter.is(ModItems.SECRET_SANTA_CARD.get())) {
      var tag = com.solvozo.christmashearthlight.container.ItemData.tag(letter);
      // No tag shows "?", while a tag lacking TargetName shows "".
      String target = tag == null ? "?" : tag.getStringOr("TargetName", "");
      player.sendSystemMessage(Component.translatable(
              "message.christmas_hearthlight.secret_santa.your_target", target)
          .withStyle(net.minecraft.ChatFormatting.GOLD));
      feedback(player, "secret_santa_target_shown", true);
    } else if (letter.is(ModItems.SANTA_REPLY_LETTER.get())) {
      var tag = com.solvozo.christmashearthlight.container.ItemData.tag(letter);
      String activity = tag == null ? "" : tag.getStringOr("Activity", "");
      // Only a missing tag falls back to the player's own name.
      String to = tag == null ? player.getGameProfile().name()
          : tag.getStringOr("To", "");
      ModNetwork.sendToPlayer(player, new MailPackets.OpenSantaReply(activity, to));
    } else {
      UUID id = SealedLetterItem.letterId(letter);
      var record = id == null ? java.util.Optional
              .<com.solvozo.christmashearthlight.letter.LetterRecord>empty()
          : com.solvozo.christmashearthlight.letter.LetterStore
              .get(player.level().getServer()).get(id);
      // The player must be allowed to read the letter record, not just hold the parcel.
      if (record.isEmpty() || !record.get().canRead(player.getUUID())) {
        feedback(player, "missing", false);
        return;
      }
      SealedLetterItem.sendLetter(player, record.get());
    }
  }
}
