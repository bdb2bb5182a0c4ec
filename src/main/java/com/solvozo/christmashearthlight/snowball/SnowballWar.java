/*
 * Runs the Snowball War from static state shared by every tick and event handler: the current
 * Game, an idle tick counter and an auto-start countdown. onServerTick either counts the running
 * match down on its boss bar until Game.end, or, with auto-start on and enough eligible players,
 * counts idle ticks and then a 600-tick countdown before calling start. The boss bar doubles as
 * the roster: onImpact scores a hit only when thrower and target are both on it, and joins and
 * leaves edit it. Game.end clears the static game and idle counter and, when announcing, ranks
 * scores, shows the top five and gives each tied leader a gift.
 */
package com.solvozo.christmashearthlight.snowball;

import com.solvozo.christmashearthlight.Sounds;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeGifts;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The Snowball War: a timed match shown on a boss bar. Players score by hitting each
 * other with snowballs (packed snowballs count double), and the best throwers win a gift.
 *
 * <p>A match is started with a command, or - if the config allows - automatically after
 * a countdown once enough players have been online for the configured interval.
 */
public final class SnowballWar {
    private static final String P = "message.christmas_hearthlight.snowball_war.";
    private static final int COUNTDOWN = 600; // 30s from the announcement until the match starts

    /** The running match, or null between matches. */
    @Nullable
    private static Game game;
    /**
     * Ticks counted while auto-start is on and enough players are online; it is not reset when the
     * count drops, so qualifying time adds up across gaps until the interval is reached.
     */
    private static int idle;
    /**
     * -1 means no countdown is pending; any other value is the ticks left before an automatic
     * start.
     */
    private static int countdown = -1;

    private SnowballWar() {}

    public static boolean running() {
        return game != null;
    }

    public static int start(CommandSourceStack source, int minutes) {
        if (!start(source.getServer(), minutes)) {
            source.sendFailure(Component.translatable("command.christmas_hearthlight.snowball_too_few",
                    ServerConfig.SNOWBALL_MIN_PLAYERS.get()));
            return 0;
        }
        return 1;
    }

    /** Starts a match now. Returns false when there are too few players. */
    public static boolean start(MinecraftServer server, int minutes) {
        List<ServerPlayer> players = players(server);
        // At least two players are needed even when the configured minimum is lower.
        if (players.size() < Math.max(2, ServerConfig.SNOWBALL_MIN_PLAYERS.get())) return false;
        // A match already running is ended without results before the new one replaces it.
        if (game != null) game.end(server, false);
        // Starting directly also cancels a pending automatic countdown.
        countdown = -1;
        // Minutes to ticks at 20 per second: a 5-minute match is 6000 ticks.
        game = new Game(minutes * 60 * 20);
        for (ServerPlayer p : players) {
            game.join(p);
            p.sendSystemMessage(Component.translatable(P + "start", minutes).withStyle(ChatFormatting.AQUA));
            Sounds.notify(p,
                    SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1, 1.2f);
            giveKit(p);
        }
        return true;
    }

    public static int stop(CommandSourceStack source) {
        // stop fails only when there is neither a match nor a countdown to cancel.
        if (game == null && countdown < 0) {
            source.sendFailure(Component.translatable("command.christmas_hearthlight.snowball_not_running"));
            return 0;
        }
        countdown = -1;
        // announce is true, so a stopped match still shows its ranking and hands out gifts.
        if (game != null) game.end(source.getServer(), true);
        return 1;
    }

    /** Ends a match or countdown without results, so neither outlives the server that ran it. */
    public static void reset(MinecraftServer server) {
        countdown = -1;
        idle = 0;
        if (game != null) game.end(server, false);
    }

    /** The players the war reaches: everyone, or only the ones who signed up. */
    private static List<ServerPlayer> players(MinecraftServer server) {
        List<ServerPlayer> list = new ArrayList<>(server.getPlayerList().getPlayers());
        list.removeIf(Player::isSpectator);
        if (ServerConfig.SNOWBALL_OPT_IN.get()) {
            SnowballSignups signups = SnowballSignups.get(server);
            list.removeIf(p -> !signups.joined(p.getUUID()));
        }
        return list;
    }

    /** Opt-in players sign up or leave through {@code /xmas snowballwar join|leave}. */
    public static int signUp(CommandSourceStack source, boolean join) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        MinecraftServer server = source.getServer();
        if (!ServerConfig.SNOWBALL_OPT_IN.get()) {
            source.sendFailure(Component.translatable(P + "everyone"));
            return 0;
        }
        // changed is false when the player was already in the requested state; only the reply text
        // differs then.
        boolean changed = SnowballSignups.get(server).set(player.getUUID(), join);
        if (join) {
            source.sendSuccess(() -> Component.translatable(changed ? P + "joined" : P + "already_joined")
                    .withStyle(ChatFormatting.AQUA), false);
            // Joining mid-match still counts.
            if (game != null && !game.bar.getPlayers().contains(player)) {
                // A player already named in this match is coming back, and the kit comes only
                // with the first join.
                boolean back = game.names.containsKey(player.getUUID());
                game.join(player);
                if (!back) giveKit(player);
                player.sendSystemMessage(Component.translatable(P + "joined_late").withStyle(ChatFormatting.AQUA));
            }
        } else {
            source.sendSuccess(() -> Component.translatable(changed ? P + "left" : P + "already_left")
                    .withStyle(ChatFormatting.GRAY), false);
            // Leaving only removes the bar entry, so onImpact ignores the player from now on,
            // while points already scored stay in the ranking.
            if (game != null) game.bar.removePlayer(player);
        }
        return 1;
    }

    private static void giveKit(ServerPlayer p) {
        int kit = ServerConfig.SNOWBALL_KIT.get();
        if (kit > 0) {
            ItemStack balls = new ItemStack(ModItems.PACKED_SNOWBALL.get(), kit);
            // Whatever doesn't fit in the inventory is dropped at the player's feet.
            if (!p.getInventory().add(balls)) p.drop(balls, false, Prediction.SERVER_ONLY);
        }
    }

    private static void tell(MinecraftServer server, Component message) {
        for (ServerPlayer p : players(server)) p.sendSystemMessage(message);
    }

    public static void onServerTick(MinecraftServer server) {
        if (game != null) {
            game.left--;
            // Progress is left / total, so a fresh match shows a full bar that drains to empty.
            game.bar.setProgress(Math.max(0f, (float) game.left / game.total));
            // The label is refreshed once per 20 ticks: 1250 ticks left gives s = 62, shown as 1
            // and "02".
            if (game.left % 20 == 0) {
                int s = game.left / 20;
                game.bar.setName(Component.translatable("message.christmas_hearthlight.snowball_war.bar",
                        s / 60, String.format("%02d", s % 60)));
            }
            if (game.left <= 0) game.end(server, true);
            // While a match runs, neither the countdown nor the idle counter advances.
            return;
        }

        int online = players(server).size();
        boolean enough = online >= Math.max(2, ServerConfig.SNOWBALL_MIN_PLAYERS.get());

        if (countdown >= 0) {
            // The countdown is dropped if eligible players fall below the minimum before it ends.
            if (!enough) {
                countdown = -1;
                tell(server, Component.translatable(P + "cancelled").withStyle(ChatFormatting.GRAY));
                return;
            }
            // 200 ticks left is the 10-second mark announced here.
            if (countdown == 200) tell(server, Component.translatable(P + "soon", 10).withStyle(ChatFormatting.AQUA));
            // Pre-decrement: from 600, start is called on the 600th tick of the countdown, and
            // start itself sets countdown back to -1.
            if (--countdown <= 0) start(server, ServerConfig.SNOWBALL_DURATION.get());
            return;
        }

        if (!ServerConfig.SNOWBALL_AUTO.get() || !enough) return;
        // Interval minutes to ticks: an interval of 30 needs 36000 qualifying ticks.
        if (++idle < ServerConfig.SNOWBALL_AUTO_INTERVAL.get() * 60 * 20) return;
        idle = 0;
        countdown = COUNTDOWN;
        tell(server,
                Component.translatable(P + "soon", 30).withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
        for (ServerPlayer p : players(server)) {
            Sounds.notify(p,
                    SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1, 1f);
        }
    }

    /** Adds a logging-in player to a running match, or tells opt-in players once how to join. */
    public static void onPlayerLogin(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        boolean optIn = ServerConfig.SNOWBALL_OPT_IN.get();
        // Players logging into a running match are put on the bar but, unlike late sign-ups, get
        // no kit.
        if (game != null && (!optIn || SnowballSignups.get(server).joined(player.getUUID()))) {
            game.join(player);
            player.sendSystemMessage(Component.translatable(P + "joined_late").withStyle(ChatFormatting.AQUA));
        } else if (optIn && ServerConfig.SNOWBALL_AUTO.get()
                && SnowballSignups.get(server).firstTime(player.getUUID())) {
            // Once per player: show how to sign up.
            player.sendSystemMessage(Component.translatable(P + "how_to_join")
                    .withStyle(s -> s.withColor(ChatFormatting.GRAY)
                            .withClickEvent(new ClickEvent.SuggestCommand("/xmas snowballwar join"))));
        }
    }

    public static void onImpact(Projectile projectile, HitResult result) {
        // Only hits on entities during a running match are considered.
        if (game == null || !(result instanceof EntityHitResult hit)) return;
        boolean packed = projectile instanceof PackedSnowballEntity;
        if (!packed && !(projectile instanceof Snowball)) return;
        Entity owner = projectile.getOwner();
        if (!(owner instanceof ServerPlayer thrower)
                || !(hit.getEntity() instanceof ServerPlayer target)
                || thrower == target
                || !game.bar.getPlayers().contains(thrower) || !game.bar.getPlayers().contains(target)) return;
        // Packed snowballs score 2 and plain ones 1.
        int points = packed ? 2 : 1;
        game.score.merge(thrower.getUUID(), points, Integer::sum);
        // The name is refreshed on each hit, so the ranking shows the thrower's current profile
        // name.
        game.names.put(thrower.getUUID(), thrower.getGameProfile().name());
        thrower.sendOverlayMessage(Component.translatable(P + "hit", target.getGameProfile().name(),
                game.score.get(thrower.getUUID())));
        Sounds.notify(thrower, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6f, 1.6f);
    }

    private static void tell(List<ServerPlayer> players, Component message) {
        for (ServerPlayer p : players) p.sendSystemMessage(message);
    }

    private static final class Game {
        final int total;
        /**
         * Counted down once per server tick by onServerTick; the match ends when it reaches zero.
         */
        int left;
        /**
         * Only players who landed at least one hit have an entry, so the ranking never lists zero
         * scores.
         */
        final Map<UUID, Integer> score = new HashMap<>();
        final Map<UUID, String> names = new HashMap<>();
        /**
         * Each match gets a new boss bar with a random id, whose player list is the roster.
         */
        final ServerBossEvent bar = new ServerBossEvent(UUID.randomUUID(),
                Component.translatable("message.christmas_hearthlight.snowball_war.title"),
                BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_10);

        Game(int ticks) {
            total = ticks;
            left = ticks;
        }

        void join(ServerPlayer player) {
            bar.addPlayer(player);
            names.put(player.getUUID(), player.getGameProfile().name());
        }

        void end(MinecraftServer server, boolean announce) {
            // The roster is copied before it is cleared so the results still reach everyone who
            // was on the bar.
            List<ServerPlayer> watchers = new ArrayList<>(bar.getPlayers());
            bar.removeAllPlayers();
            // game is cleared before any announcement, so running() is already false while results
            // are sent.
            game = null;
            idle = 0;
            if (!announce) return;

            List<Map.Entry<UUID, Integer>> ranking = new ArrayList<>(score.entrySet());
            // Highest score first; the order among equal scores comes from the HashMap and isn't
            // fixed.
            ranking.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
            tell(watchers, Component.translatable(P + "over").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
            if (ranking.isEmpty()) {
                tell(watchers, Component.translatable(P + "no_hits"));
                return;
            }
            for (int i = 0; i < Math.min(5, ranking.size()); i++) {
                Map.Entry<UUID, Integer> e = ranking.get(i);
                tell(watchers, Component.translatable(P + "rank", i + 1,
                        names.getOrDefault(e.getKey(), "?"), e.getValue()));
            }
            int best = ranking.get(0).getValue();
            for (Map.Entry<UUID, Integer> e : ranking) {
                // Ranking is sorted, so the loop stops at the first score below the top; every
                // tied leader is announced as a winner.
                if (e.getValue() != best) break;
                ServerPlayer winner = server.getPlayerList().getPlayer(e.getKey());
                tell(watchers, Component.translatable(P + "winner", names.getOrDefault(e.getKey(), "?"))
                        .withStyle(ChatFormatting.GOLD));
                // Winners who went offline are still named but receive no gift.
                if (winner != null) {
                    ItemStack prize = TreeGifts.rollGift(
                            winner.level(), winner.position());
                    if (!winner.getInventory().add(prize)) winner.drop(prize, false,
                            Prediction.SERVER_ONLY);
                    Sounds.notify(winner, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1, 1);
                }
            }
        }
    }
}
