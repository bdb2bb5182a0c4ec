/*
 * Decides when Santa's sleigh flies and spawns one flight per group of overworld players.
 * onServerTick runs its checks only on a tick where the overworld clock sits exactly at NIGHTFALL:
 * enough days since the day stored in TreeRegistry, then a random roll. launch writes the current
 * day back to that registry, splits non-spectator players into groups and hands each group to
 * flyOver. flyOver picks stops (loaded registered trees near the group, or players under open sky
 * as a fallback) and lays a straight entry and exit path on a random heading. It orders the stops
 * with orderNearestFirst and spawns the configured sleigh entity.
 */
package com.solvozo.christmashearthlight.sleigh;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.SantaSleighEntity;
import com.solvozo.christmashearthlight.tree.TreeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Santa's rounds. At nightfall, once enough days have passed since the last flight
 * ({@link ServerConfig}) and a random roll succeeds, a sleigh flies over each group of
 * nearby players, visiting the registered trees around them, and then flies off.
 */
public final class SleighService {
    /**
     * Tick within the 24000-tick day at which the check runs; because the test is exact equality,
     * a clock that jumps past this value skips that day's check.
     */
    private static final int NIGHTFALL = 13500;

    private SleighService() {}

    public static void onServerTick(MinecraftServer server) {
        if (!ServerConfig.SLEIGH_ENABLED.get()) return;
        ServerLevel level = server.overworld();
        if (level.getOverworldClockTime() % 24000L != NIGHTFALL) return;

        TreeRegistry registry = TreeRegistry.get(level);
        // floorDiv gives the day index even for a negative clock; a clock of 61500 is day 2.
        long day = Math.floorDiv(level.getOverworldClockTime(), 24000L);
        // launch writes lastSleighDay on every successful call, forced ones included, so a forced
        // flight also restarts this wait.
        if (day - registry.lastSleighDay() < ServerConfig.SLEIGH_MIN_DAYS.get()) return;
        // nextDouble is in [0, 1), so a chance of 0 never launches and a chance of 1 always does.
        if (level.getRandom().nextDouble() >= ServerConfig.SLEIGH_NIGHT_CHANCE.get()) return;

        launch(server, false);
    }

    /**
     * Sends one flight over every group of non-spectator players in the overworld.
     * Returns false only when there is no such player.
     */
    public static boolean launch(MinecraftServer server, boolean forced) {
        ServerLevel level = server.overworld();
        List<ServerPlayer> players = new ArrayList<>(level.players());
        players.removeIf(p -> p.isSpectator());
        // Returning here, before the registry write, leaves the last sleigh day untouched when
        // there is nobody to fly over.
        if (players.isEmpty()) return false;

        TreeRegistry registry = TreeRegistry.get(level);
        // The day is recorded before any sleigh spawns, so it counts as a sleigh day even if every
        // spawn in flyOver fails.
        registry.setLastSleighDay(Math.floorDiv(level.getOverworldClockTime(), 24000L));

        int range = ServerConfig.SLEIGH_TREE_RANGE.get();
        RandomSource random = level.getRandom();

        // Group each player with the others within range of them; each group gets its own flight.
        while (!players.isEmpty()) {
            // Only distance to the lead decides membership: with range 64 and players at x = 0, 50
            // and 100, the first two share a flight and the third, though within 50 of the second,
            // gets its own.
            ServerPlayer lead = players.remove(0);
            List<ServerPlayer> group = new ArrayList<>();
            group.add(lead);
            players.removeIf(p -> {
                // The cast to double comes before the multiply, so squaring a large range can't
                // overflow int; the test is strict, so a player exactly at range is left out.
                if (p.distanceToSqr(lead) < (double) range * range) {
                    group.add(p);
                    return true;
                }
                return false;
            });
            flyOver(level, group, registry, range, random);
        }
        return true;
    }

    private static void flyOver(ServerLevel level, List<ServerPlayer> group,
                                TreeRegistry registry, int range, RandomSource random) {
        Vec3 center = Vec3.ZERO;
        for (ServerPlayer p : group) center = center.add(p.position());
        // Average position of the group; group.size() is at least 1 because every group holds its
        // lead.
        center = center.scale(1.0 / group.size());

        List<SantaSleighEntity.Stop> stops = new ArrayList<>();
        for (BlockPos tree : registry.near(BlockPos.containing(center), range)) {
            // Trees in unloaded chunks are dropped from the route.
            if (level.isLoaded(tree)) stops.add(new SantaSleighEntity.Stop(tree, true));
        }
        // If no player in the group sees the sky either, the route stays empty and the sleigh only
        // flies from start to exit.
        if (stops.isEmpty()) {
            // No loaded trees nearby: fly over the players who are under open sky instead.
            for (ServerPlayer p : group) {
                if (level.canSeeSky(p.blockPosition())) stops.add(new SantaSleighEntity.Stop(p.blockPosition(), false));
            }
        }

        double angle = random.nextDouble() * Math.PI * 2.0;
        Vec3 dir = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
        int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) center.x, (int) center.z);
        // Start is 90 blocks behind the center along the heading and 30 above the higher of the
        // ground column and the group's mean height; exit is 140 ahead and 45 above the mean
        // height. With mean y 64 and ground 70, start y is 100 and exit y is 109.
        Vec3 start = center.add(dir.scale(-90.0));
        start = new Vec3(start.x, Math.max(ground, center.y) + 30.0, start.z);
        Vec3 exit = center.add(dir.scale(140.0)).add(0.0, 45.0, 0.0);

        // The route is ordered from the start point, so the first stop is the one nearest where
        // the sleigh appears.
        List<SantaSleighEntity.Stop> route = orderNearestFirst(start, stops);

        SantaSleighEntity sleigh = ModEntities.SANTA_SLEIGH.get().create(level, EntitySpawnReason.EVENT);
        // If the entity type yields no instance, this group gets neither a flight nor the message.
        if (sleigh == null) return;
        // atan2(-x, z) turns the heading into a yaw in Minecraft's convention (0 faces +z), so the
        // sleigh spawns facing its direction of travel.
        sleigh.snapTo(start.x, start.y, start.z,
                (float) Math.toDegrees(Math.atan2(-dir.x, dir.z)), 0f);
        sleigh.configure(route, exit);
        level.addFreshEntity(sleigh);

        for (ServerPlayer p : group) {
            p.sendSystemMessage(Component.translatable("message.christmas_hearthlight.sleigh_coming")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        }
    }

    /** Orders the stops greedily, always visiting the nearest remaining one next (at most 24). */
    private static List<SantaSleighEntity.Stop> orderNearestFirst(Vec3 from, List<SantaSleighEntity.Stop> stops) {
        List<SantaSleighEntity.Stop> left = new ArrayList<>(stops);
        List<SantaSleighEntity.Stop> route = new ArrayList<>();
        Vec3 at = from;
        // Routes are capped at 24 stops; the stops still left over are never visited.
        while (!left.isEmpty() && route.size() < 24) {
            SantaSleighEntity.Stop best = left.get(0);
            // Starting at MAX_VALUE makes the first stop replace the placeholder, so best always
            // ends as the nearest one; each step scans all remaining stops.
            double bestD = Double.MAX_VALUE;
            for (SantaSleighEntity.Stop s : left) {
                double d = Vec3.atCenterOf(s.pos()).distanceToSqr(at);
                if (d < bestD) {
                    bestD = d;
                    best = s;
                }
            }
            left.remove(best);
            route.add(best);
            // Distances are measured from block centers, and the next search starts from the stop
            // just chosen.
            at = Vec3.atCenterOf(best.pos());
        }
        return route;
    }
}
