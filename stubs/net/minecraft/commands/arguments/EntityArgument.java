// Stand-in for the game's player argument (the game is not served here): a player's name or the selectors @s, @p and @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type"));

    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        // Only @s, @p and @a are known here, and anything in brackets after them is left unread.
        // The game also accepts @r, @e and @n, selector arguments in brackets, and UUIDs; here the
        // first three fail as unknown selectors and a UUID is looked up as a name.
        if (reader.canRead() && reader.peek() == '@') {
            int start = reader.getCursor();
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if (kind != 's' && kind != 'p' && kind != 'a') {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader);
            }
            if (single && kind == 'a') {
                reader.setCursor(start);
                throw ERROR_NOT_SINGLE_PLAYER.createWithContext(reader);
            }
            return new Selector(null, kind);
        }
        return new Selector(reader.readUnquotedString(), ' ');
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.size() != 1) {
            throw found.isEmpty() ? NO_PLAYERS_FOUND.create() : ERROR_NOT_SINGLE_PLAYER.create();
        }
        return found.get(0);
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return found;
    }

    /** A parsed name or selector, resolved against the online players when the command runs. */
    public record Selector(String name, char kind) {
        List<ServerPlayer> find(CommandSourceStack source) throws CommandSyntaxException {
            List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
            return switch (kind) {
                case 's' -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
                // The game measures @p from the source's own position; this stub takes a position
                // only from the source's player.
                case 'p' -> online.stream().min(Comparator.comparingDouble(p -> source.getPlayer() == null
                        ? p.distanceToSqr(0.5, 64.0, 0.5) : p.distanceToSqr(source.getPlayer()))).map(List::of)
                        .orElse(List.of());
                case 'a' -> new ArrayList<>(online);
                default -> {
                    ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(name);
                    yield p == null ? List.of() : List.of(p);
                }
            };
        }
    }
}
