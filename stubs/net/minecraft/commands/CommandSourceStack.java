// Stand-in for the game's command source (the game is not served here): who runs a command, with what rights, and where answers go.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions, boolean silent) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, player, permissions, true);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return player;
    }

    public Component getDisplayName() {
        return player != null ? player.getName() : Component.literal("Server");
    }

    /** Tells the source; with {@code broadcastToOps} the other operators online see it too, greyed. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (silent) {
            return;
        }
        Component text = message.get();
        send(text);
        // The game also checks game rules here: operators get this notice only while its
        // command-feedback rule is on, and the console only while its admin-command logging rule
        // is on; this stub checks no rule.
        if (broadcastToOps) {
            Component notice = Component.literal("[").append(getDisplayName()).append(": ").append(text).append("]")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && op.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
                    op.sendSystemMessage(notice);
                }
            }
            if (player != null) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        if (!silent) {
            send(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }

    private void send(Component text) {
        if (player != null) {
            player.sendSystemMessage(text);
        } else {
            server.sendSystemMessage(text);
        }
    }
}
