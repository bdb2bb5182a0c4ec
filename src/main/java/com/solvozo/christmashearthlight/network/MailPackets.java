/*
 * Holds the packet records exchanged for mailboxes, each with static encode, decode and handle
 * methods. Server-bound packets (MailboxChoice, SendMail, InboxRequest) go through onServer to
 * MailService or SecretSantaService. Client-bound packets (OpenMailbox, Directory, Feedback,
 * Inbox, OpenSantaReply, UnreadMail) go through onClient to ClientHooks. Each decode must read
 * fields in exactly the order its encode writes them. Incoming list lengths are capped at MAX_LIST
 * and names at MAX_NAME.
 */
package com.solvozo.christmashearthlight.network;

import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.mail.MailService;
import com.solvozo.christmashearthlight.platform.Dist;
import com.solvozo.christmashearthlight.platform.DistExecutor;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client and server packets for mailboxes and the mail itself. */
public final class MailPackets {

    /**
     * Upper bound on entries any list decoder reads, whatever count arrives; it also caps the
     * initial ArrayList capacity.
     */
    private static final int MAX_LIST = 20_000;
    /**
     * Length limit for names and feedback keys, passed to both writeUtf and readUtf so the two
     * sides agree.
     */
    private static final int MAX_NAME = 64;

    private MailPackets() {
    }

    /** Queues the work on the server thread for the sending player, if there is one. */
    private static void onServer(Supplier<NetworkEvent.Context> ctx, Consumer<ServerPlayer> work) {
        // The context is fetched once here so the queued lambda and the handled flag both use the
        // same object.
        NetworkEvent.Context c = ctx.get();
        // Queued onto the main thread, so the work never runs on the network thread.
        c.enqueueWork(() -> {
            // The sender is read inside the queued work; when there is none, the work is silently
            // skipped.
            ServerPlayer player = c.getSender();
            if (player != null) {
                work.accept(player);
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        c.setPacketHandled(true);
    }

    /**
     * Queues the work on the main thread and runs it only on the client, so the
     * client-only code it refers to is never touched on a server.
     */
    private static void onClient(Supplier<NetworkEvent.Context> ctx, Runnable work) {
        NetworkEvent.Context c = ctx.get();
        // unsafeRunWhenOn takes a supplier of a Runnable, so the work is wrapped in one more
        // lambda; on a server the supplier is never called.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> work));
        c.setPacketHandled(true);
    }

    /** What a player chose in the main mailbox menu. */
    public enum Choice { CHECK, SEND, SECRET_SANTA }

    /** Opens the main mailbox menu for this mailbox. */
    public record OpenMailbox(BlockPos pos) {

        public static void encode(OpenMailbox m, FriendlyByteBuf b) {
            b.writeBlockPos(m.pos);
        }

        public static OpenMailbox decode(FriendlyByteBuf b) {
            return new OpenMailbox(b.readBlockPos());
        }

        public static void handle(OpenMailbox m, Supplier<NetworkEvent.Context> ctx) {
            // The position is handed to the client so its later MailboxChoice can name the same
            // mailbox.
            onClient(ctx, () -> ClientHooks.openMailbox(m.pos));
        }
    }

    /** The player's choice in the main menu. */
    public record MailboxChoice(BlockPos pos, Choice choice) {

        public static void encode(MailboxChoice m, FriendlyByteBuf b) {
            b.writeBlockPos(m.pos);
            // writeEnum sends the constant's ordinal, so reordering Choice changes what older
            // peers read.
            b.writeEnum(m.choice);
        }

        public static MailboxChoice decode(FriendlyByteBuf b) {
            return new MailboxChoice(b.readBlockPos(), b.readEnum(Choice.class));
        }

        public static void handle(MailboxChoice m, Supplier<NetworkEvent.Context> ctx) {
            onServer(ctx, p -> {
                // SEND falls through to the final else. Only SECRET_SANTA is gated by atMailbox
                // here; CHECK and SEND pass the position on to MailService.
                if (m.choice == Choice.CHECK) {
                    MailService.sendInbox(p, m.pos);
                } else if (m.choice == Choice.SECRET_SANTA) {
                    if (MailService.atMailbox(p, m.pos)) {
                        SecretSantaService.mailboxButton(p);
                    }
                } else {
                    MailService.openSend(p, m.pos);
                }
            });
        }
    }

    /** Every player who could be addressed. */
    public record Directory(List<Recipient> players) {

        public static void encode(Directory m, FriendlyByteBuf b) {
            b.writeVarInt(m.players.size());
            for (Recipient r : m.players) {
                b.writeUUID(r.id());
                b.writeUtf(r.name(), MAX_NAME);
            }
        }

        public static Directory decode(FriendlyByteBuf b) {
            // Example: a count of 50,000 leads to only 20,000 recipients being read.
            int n = Math.min(b.readVarInt(), MAX_LIST);
            List<Recipient> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                list.add(new Recipient(b.readUUID(), b.readUtf(MAX_NAME)));
            }
            return new Directory(list);
        }

        public static void handle(Directory m, Supplier<NetworkEvent.Context> ctx) {
            onClient(ctx, () -> ClientHooks.setDirectory(m.players));
        }
    }

    /** One addressable player. */
    public record Recipient(UUID id, String name) {
    }

    /** Asks the server to send the letter. */
    public record SendMail(boolean toSanta, UUID recipient, boolean anonymous) {

        public static void encode(SendMail m, FriendlyByteBuf b) {
            b.writeBoolean(m.toSanta);
            // The recipient UUID is written even when toSanta is set, because decode always reads
            // all three fields.
            b.writeUUID(m.recipient);
            b.writeBoolean(m.anonymous);
        }

        public static SendMail decode(FriendlyByteBuf b) {
            return new SendMail(b.readBoolean(), b.readUUID(), b.readBoolean());
        }

        public static void handle(SendMail m, Supplier<NetworkEvent.Context> ctx) {
            onServer(ctx, p -> MailService.send(p, m.toSanta, m.recipient, m.anonymous));
        }
    }

    /** What happened with an attempted mail send. */
    public record Feedback(String key, boolean ok) {

        public static void encode(Feedback m, FriendlyByteBuf b) {
            // A longer key cannot be sent, because the same MAX_NAME limit applies on both ends.
            b.writeUtf(m.key, MAX_NAME);
            b.writeBoolean(m.ok);
        }

        public static Feedback decode(FriendlyByteBuf b) {
            return new Feedback(b.readUtf(MAX_NAME), b.readBoolean());
        }

        public static void handle(Feedback m, Supplier<NetworkEvent.Context> ctx) {
            onClient(ctx, () -> ClientHooks.feedback(m.key, m.ok));
        }
    }

    /** The player's current mail. */
    public record Inbox(BlockPos pos, List<InboxLine> lines) {

        public static void encode(Inbox m, FriendlyByteBuf b) {
            b.writeBlockPos(m.pos);
            b.writeVarInt(m.lines.size());
            for (InboxLine l : m.lines) {
                b.writeUUID(l.id());
                b.writeUtf(l.senderName(), MAX_NAME);
                b.writeBoolean(l.fromSanta());
                // The kind travels as a single byte and is read back with readByte.
                b.writeByte(l.kind());
                b.writeBoolean(l.hasGift());
                b.writeBoolean(l.read());
            }
        }

        public static Inbox decode(FriendlyByteBuf b) {
            BlockPos pos = b.readBlockPos();
            int n = Math.min(b.readVarInt(), MAX_LIST);
            List<InboxLine> lines = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                // Java evaluates constructor arguments left to right, so these reads follow the
                // exact write order of encode.
                lines.add(new InboxLine(b.readUUID(), b.readUtf(MAX_NAME), b.readBoolean(),
                    b.readByte(), b.readBoolean(), b.readBoolean()));
            }
            return new Inbox(pos, lines);
        }

        public static void handle(Inbox m, Supplier<NetworkEvent.Context> ctx) {
            onClient(ctx, () -> ClientHooks.showInbox(m.pos, m.lines));
        }
    }

    /** One letter in an inbox, with what the list needs to show it. */
    public record InboxLine(UUID id, String senderName, boolean fromSanta,
                            byte kind, boolean hasGift, boolean read) {
    }

    /** What to do with one letter in the inbox. */
    public enum InboxAction { READ, COLLECT }

    /** Acts on one letter from the open inbox. */
    public record InboxRequest(BlockPos pos, UUID mailId, InboxAction action) {

        public static void encode(InboxRequest m, FriendlyByteBuf b) {
            b.writeBlockPos(m.pos);
            b.writeUUID(m.mailId);
            b.writeEnum(m.action);
        }

        public static InboxRequest decode(FriendlyByteBuf b) {
            return new InboxRequest(b.readBlockPos(), b.readUUID(), b.readEnum(InboxAction.class));
        }

        public static void handle(InboxRequest m, Supplier<NetworkEvent.Context> ctx) {
            onServer(ctx, p -> MailService.inboxAction(p, m.pos, m.mailId, m.action));
        }
    }

    /** Opens the secret Santa reply form. */
    public record OpenSantaReply(String activity, String to) {

        public static void encode(OpenSantaReply m, FriendlyByteBuf b) {
            // The activity has its own 32-character limit, separate from MAX_NAME, and decode uses
            // the same value.
            b.writeUtf(m.activity, 32);
            b.writeUtf(m.to, MAX_NAME);
        }

        public static OpenSantaReply decode(FriendlyByteBuf b) {
            return new OpenSantaReply(b.readUtf(32), b.readUtf(MAX_NAME));
        }

        public static void handle(OpenSantaReply m, Supplier<NetworkEvent.Context> ctx) {
            onClient(ctx, () -> ClientHooks.openSantaReply(m.activity, m.to));
        }
    }

    /** How many unread letters wait for this player. */
    public record UnreadMail(int count) {

        public static void encode(UnreadMail m, FriendlyByteBuf b) {
            b.writeVarInt(m.count);
        }

        public static UnreadMail decode(FriendlyByteBuf b) {
            // A negative count is clamped to zero, so a value of -3 is shown as 0 unread.
            return new UnreadMail(Math.max(0, b.readVarInt()));
        }

        public static void handle(UnreadMail m, Supplier<NetworkEvent.Context> ctx) {
            onClient(ctx, () -> ClientHooks.setUnread(m.count));
        }
    }
}
