/*
 * Builds the mod's chat command tree and sends each subcommand to a small handler that reads or
 * changes a per-server store or service, then reports back with translatable chat messages.
 * register builds one complete tree for each root name through build, so both names accept the
 * same subcommands. Admin nodes are gated one by one with requires(op), which checks the
 * gamemaster permission. The player nodes (help, nice, bare nicelist, snowballwar join and leave)
 * carry no requirement. Each handler returns the Brigadier command result: a count of affected or
 * listed entries, a score, or 1 or 0 for success or failure.
 */
package com.solvozo.christmashearthlight.command;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.mail.MailStore;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.nicelist.NiceListStore;
import com.solvozo.christmashearthlight.santa.SantaStore;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaService;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaStore;
import com.solvozo.christmashearthlight.sleigh.SleighService;
import com.solvozo.christmashearthlight.snowball.SnowballWar;
import com.solvozo.christmashearthlight.weather.WeatherService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * /christmashearthlight (alias /xmas). Player commands (help, nice, snowball
 * war signup) need no permission; admin actions require GAMEMASTER.
 */
public final class ModCommands {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private ModCommands() {}

    /**
     * Each name gets its own built tree rather than a redirect, so help can show the exact root
     * the player typed.
     */
    private static final String[] ROOTS = {"christmashearthlight", "xmas"};

    /**
     * Must run against the server's dispatcher before any of these commands can be parsed; it
     * registers one tree per entry in ROOTS.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        for (String name : ROOTS) {
            // The root name is passed into build so that help's clickable lines suggest commands
            // under that same alias.
            dispatcher.register(build(name));
        }
    }

    /**
     * Serves as the requires predicate on admin nodes, and Brigadier neither runs nor suggests a
     * node whose predicate fails. help also uses it to choose which list to print.
     */
    private static boolean op(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> build(String name) {
        // A bare root with no subcommand runs help, exactly like the explicit help literal below.
        var root = Commands.<CommandSourceStack>literal(name)
                .executes(ctx -> help(ctx.getSource(), name));
        root.then(Commands.literal("help").executes(ctx -> help(ctx.getSource(), name)));

        // /xmas nice  — own score
        root.then(Commands.literal("nice").executes(ctx -> niceStatus(ctx.getSource(), ctx.getSource().getPlayerOrException())));

        // /xmas nicelist [...]  — own score; operators can query or set other players' scores
        root.then(Commands.literal("nicelist").executes(ctx -> niceStatus(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player()).requires(ModCommands::op)
                        .executes(ctx -> niceStatus(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"))))
                .then(Commands.literal("status").requires(ModCommands::op)
                        .executes(ctx -> niceStatus(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> niceStatus(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("set").requires(ModCommands::op)
                        .then(Commands.argument("score", IntegerArgumentType.integer(-10000, 10000))
                                .executes(ctx -> niceSet(ctx.getSource(),
                                        List.of(ctx.getSource().getPlayerOrException()),
                                        IntegerArgumentType.getInteger(ctx, "score"))))
                        .then(Commands.argument("players", EntityArgument.players())
                                .then(Commands.argument("score", IntegerArgumentType.integer(-10000, 10000))
                                        .executes(ctx -> niceSet(ctx.getSource(),
                                                EntityArgument.getPlayers(ctx, "players"),
                                                IntegerArgumentType.getInteger(ctx, "score")))))));

        // /xmas santa [...]
        root.then(Commands.literal("santa").requires(ModCommands::op)
                .executes(ctx -> santaStatus(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> santaStatus(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"))))
                .then(Commands.literal("status")
                        .executes(ctx -> santaStatus(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> santaStatus(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("reset")
                        .executes(ctx -> santaReset(ctx.getSource(), List.of(ctx.getSource().getPlayerOrException())))
                        .then(Commands.literal("all").executes(ctx -> santaResetAll(ctx.getSource())))
                        .then(Commands.argument("players", EntityArgument.players())
                                .executes(ctx -> santaReset(ctx.getSource(), EntityArgument.getPlayers(ctx, "players")))))
        );

        // /xmas mail [player]  — number of stored letters for a player
        root.then(Commands.literal("mail").requires(ModCommands::op)
                .executes(ctx -> mailCount(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> mailCount(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"))))
                .then(Commands.literal("count")
                        .executes(ctx -> mailCount(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> mailCount(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
        );

        // /xmas weather [status]
        root.then(Commands.literal("weather").requires(ModCommands::op)
                .executes(ctx -> weatherStatus(ctx.getSource()))
                .then(Commands.literal("status").executes(ctx -> weatherStatus(ctx.getSource())))
        );

        // /xmas secretsanta ...
        root.then(Commands.literal("secretsanta").requires(ModCommands::op)
                .executes(ctx -> secretStatus(ctx.getSource()))
                .then(Commands.literal("start")
                        .executes(ctx -> {
                            // Opening is unconditional, so running start again reports success
                            // again without any state check here.
                            SecretSantaService.open(ctx.getSource().getServer());
                            // The true flag marks this feedback for broadcast to other operators
                            // as well as to the sender.
                            ctx.getSource().sendSuccess(() -> Component.translatable(P + "secret_santa_started"), true);
                            // A fixed result of 1, because open returns nothing to inspect.
                            return 1;
                        }))
                .then(Commands.literal("draw")
                        .executes(ctx -> secretDraw(ctx.getSource())))
                .then(Commands.literal("reveal")
                        .executes(ctx -> {
                            // A false result from reveal is reported with the not-drawn message.
                            boolean ok = SecretSantaService.reveal(ctx.getSource().getServer());
                            if (!ok) ctx.getSource().sendFailure(Component.translatable(P + "secret_santa_not_drawn"));
                            // The result is 0 on failure, so the command counts as unsuccessful.
                            return ok ? 1 : 0;
                        }))
                .then(Commands.literal("cancel")
                        .executes(ctx -> { SecretSantaService.cancel(ctx.getSource().getServer()); return 1; }))
                .then(Commands.literal("status").executes(ctx -> secretStatus(ctx.getSource())))
        );

        // /xmas sleigh  — launch the sleigh now
        root.then(Commands.literal("sleigh").requires(ModCommands::op)
                .executes(ctx -> sleigh(ctx.getSource()))
        );

        // /xmas snowballwar [minutes] | start [minutes] | stop  — operator controls
        // /xmas snowballwar join | leave                       — sign up or withdraw
        root.then(Commands.literal("snowballwar")
                .then(Commands.literal("join").executes(ctx -> SnowballWar.signUp(ctx.getSource(), true)))
                .then(Commands.literal("leave").executes(ctx -> SnowballWar.signUp(ctx.getSource(), false)))
                .then(Commands.literal("stop").requires(ModCommands::op)
                        .executes(ctx -> SnowballWar.stop(ctx.getSource())))
                .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 60))
                        .requires(ModCommands::op)
                        .executes(ctx -> SnowballWar.start(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "minutes"))))
                .then(Commands.literal("start").requires(ModCommands::op)
                        .executes(ctx -> SnowballWar.start(ctx.getSource(), ServerConfig.SNOWBALL_DURATION.get()))
                        .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 60))
                                .executes(ctx -> SnowballWar.start(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "minutes"))))
                ));

        // The builder goes back to register, which hands it to the dispatcher; no tree exists
        // until that call.
        return root;
    }

    /**
     * Shared prefix for every translation key in this class; for example "help.title" becomes
     * "command.christmas_hearthlight.help.title".
     */
    private static final String P = "command.christmas_hearthlight.";

    /** Lists the available subcommands as clickable lines; operators also see the admin ones. */
    private static int help(CommandSourceStack source, String root) {
        // Computed once, because it decides both the row list and whether the trailing hint is
        // sent.
        boolean op = op(source);
        // Each row pairs a command suffix with a translation key suffix. Operators get 14 rows and
        // other players get 3. The trailing space in "nicelist set " leaves the suggested command
        // ready for its arguments.
        String[][] lines = op ? new String[][] {
                {"nice", "help.nice"},
                {"santa", "help.santa"},
                {"santa reset", "help.santa_reset"},
                {"nicelist set ", "help.nicelist_set"},
                {"secretsanta start", "help.secret_start"},
                {"secretsanta draw", "help.secret_draw"},
                {"secretsanta reveal", "help.secret_reveal"},
                {"sleigh", "help.sleigh"},
                {"snowballwar start", "help.snowballwar"},
                {"snowballwar stop", "help.snowballwar_stop"},
                {"snowballwar join", "help.snowballwar_join"},
                {"snowballwar leave", "help.snowballwar_leave"},
                {"mail", "help.mail"},
                {"weather", "help.weather"},
        } : new String[][] {
                {"nice", "help.nice"},
                {"snowballwar join", "help.snowballwar_join"},
                {"snowballwar leave", "help.snowballwar_leave"},
        };
        // The title is sent with broadcast false, so only the caller sees the help output.
        source.sendSuccess(() -> Component.translatable(P + "help.title")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        for (String[] line : lines) {
            // Clickable line: clicking suggests the command in chat.
            String command = "/" + root + " " + line[0];
            // trim only changes the visible label, and the click suggestion keeps the untrimmed
            // string. For root "xmas", the row "nicelist set " shows "/xmas nicelist set" but
            // suggests "/xmas nicelist set ".
            var text = Component.literal(command.trim())
                    .withStyle(st -> st.withColor(ChatFormatting.AQUA)
                            .withClickEvent(new ClickEvent.SuggestCommand(command))
                            .withHoverEvent(new HoverEvent.ShowText(
                                    Component.translatable(P + "help.click"))))
                    .append(Component.literal(" - ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.translatable(P + line[1]).withStyle(ChatFormatting.GRAY));
            // text is effectively final, so the supplier lambda can capture it directly.
            source.sendSuccess(() -> text, false);
        }
        // The hint line, taken from the help.player_hint key, is added only for operators.
        if (op) {
            source.sendSuccess(() -> Component.translatable(P + "help.player_hint")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), false);
        }
        // The result counts only the command rows (14 or 3), not the title or the hint.
        return lines.length;
    }

    /**
     * When the player has an entry, reports its state name, activity id and dawnAtAccept, along
     * with the store-wide dawnCount. Otherwise it reports santa_none with just the name.
     */
    private static int santaStatus(CommandSourceStack source, ServerPlayer player) {
        SantaStore store = SantaStore.get(source.getServer());
        // The profile name is read once and used by both message branches.
        String name = player.getGameProfile().name();
        Component line = store.find(player.getUUID())
                .map(e -> Component.translatable(P + "santa_state",
                        name, e.state().name(), e.activity().id(), e.dawnAtAccept(), store.dawnCount()))
                .orElse(Component.translatable(P + "santa_none", name));
        source.sendSuccess(() -> line, false);
        // Checks the overworld's ADVANCE_TIME rule, whatever dimension the target is in. When time
        // is not advancing, a second santa_frozen line follows the status.
        if (!source.getServer().overworld().getGameRules().get(GameRules.ADVANCE_TIME)) {
            source.sendSuccess(() -> Component.translatable(P + "santa_frozen"), false);
        }
        // Returns 1 whether or not an entry was found, so a missing entry still counts as success.
        return 1;
    }

    /**
     * Counts only players whose entry remove reports as removed. For example, three targets where
     * just one has an entry give a reported count and result of 1.
     */
    private static int santaReset(CommandSourceStack source, Collection<ServerPlayer> players) {
        SantaStore store = SantaStore.get(source.getServer());
        int n = 0;
        for (ServerPlayer p : players) {
            if (store.remove(p.getUUID())) n++;
        }
        // n changes inside the loop, so it is copied to an effectively final local before the
        // feedback lambda captures it.
        int count = n;
        source.sendSuccess(() -> Component.translatable(P + "santa_reset", count), true);
        return n;
    }

    /**
     * Uses the same santa_reset message as the per-player reset, filled with the count that clear
     * returns.
     */
    private static int santaResetAll(CommandSourceStack source) {
        int n = SantaStore.get(source.getServer()).clear();
        source.sendSuccess(() -> Component.translatable(P + "santa_reset", n), true);
        return n;
    }

    /**
     * The result is the letter count itself, so a player with no stored letters yields 0.
     */
    private static int mailCount(CommandSourceStack source, ServerPlayer player) {
        int n = MailStore.get(source.getServer()).size(player.getUUID());
        source.sendSuccess(() -> Component.translatable(P + "mail_count", player.getGameProfile().name(), n), false);
        return n;
    }

    private static int weatherStatus(CommandSourceStack source) {
        // Only indices 0, 1 and 2 of the returned array are read, and they fill the message
        // placeholders in that order.
        int[] s = WeatherService.status(source.getServer());
        source.sendSuccess(() -> Component.translatable(P + "weather_status", s[0], s[1], s[2]), false);
        // Always 1, because the status values are not turned into a result.
        return 1;
    }

    /**
     * Reads score and naughtiness through NiceList, while niceSet writes through NiceListStore.
     * The naughty flag picks the nested "naughty" or "nice" key.
     */
    private static int niceStatus(CommandSourceStack source, ServerPlayer player) {
        int score = NiceList.score(source.getServer(), player.getUUID());
        boolean naughty = NiceList.isNaughty(source.getServer(), player.getUUID());
        source.sendSuccess(() -> Component.translatable(P + "nice_status",
                player.getGameProfile().name(), score,
                Component.translatable(P + (naughty ? "naughty" : "nice"))), false);
        // Returns the score itself, which can be negative or zero; set accepts values from -10000
        // to 10000.
        return score;
    }

    /**
     * Writes the same score to every target. IntegerArgumentType has already rejected values
     * outside the bounds before this runs. The self form passes a one-element list.
     */
    private static int niceSet(CommandSourceStack source, Collection<ServerPlayer> players, int score) {
        NiceListStore store = NiceListStore.get(source.getServer());
        for (ServerPlayer p : players) store.set(p.getUUID(), score);
        // Reports the number of targets, not the number whose score actually changed.
        source.sendSuccess(() -> Component.translatable(P + "nice_set", players.size(), score), true);
        return players.size();
    }

    /**
     * Covers the three DrawResult outcomes. Only DRAWN produces success feedback, which is also
     * broadcast to operators.
     */
    private static int secretDraw(CommandSourceStack source) {
        var result = SecretSantaService.draw(source.getServer());
        switch (result) {
            case DRAWN -> source.sendSuccess(() -> Component.translatable(P + "secret_santa_drawn"), true);
            case NOT_OPEN -> source.sendFailure(Component.translatable(P + "secret_santa_not_open"));
            case TOO_FEW -> source.sendFailure(Component.translatable(P + "secret_santa_too_few"));
        }
        // Any result other than DRAWN gives 0, so NOT_OPEN and TOO_FEW count as failures.
        return result == SecretSantaService.DrawResult.DRAWN ? 1 : 0;
    }

    /**
     * Reports the phase name, round and participant count in a single line.
     */
    private static int secretStatus(CommandSourceStack source) {
        SecretSantaStore store = SecretSantaStore.get(source.getServer());
        source.sendSuccess(() -> Component.translatable(P + "secret_santa_status",
                store.phase().name(), store.round(), store.participants().size()), false);
        // The result is the participant count, so an empty round yields 0.
        return store.participants().size();
    }

    private static int sleigh(CommandSourceStack source) {
        // A false result from launch is reported to the sender as the no-players failure.
        boolean ok = SleighService.launch(source.getServer(), true);
        if (ok) {
            source.sendSuccess(() -> Component.translatable(P + "sleigh_launched"), true);
        } else {
            source.sendFailure(Component.translatable(P + "sleigh_no_players"));
        }
        // Returns 1 only for a successful launch, which lets the command's outcome reflect the
        // launch.
        return ok ? 1 : 0;
    }
}
