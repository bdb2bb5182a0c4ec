package com.solvozo.christmashearthlight.nicelist;

import com.solvozo.christmashearthlight.config.ServerConfig;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.golem.AbstractGolem;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player nice-list score. Players gain points for breeding, taming and trading, and lose points for
 * killing villagers, golems or owned pets; a score below a threshold marks the player as naughty.
 *
 * <p>Gains are capped per player per game day; deductions are uncapped. The point values, the cap and
 * the threshold come from the server config.
 */
public final class NiceList {
    private NiceList() {}

    /** True if the nice-list system is turned on. */
    public static boolean enabled() {
        // The config is read on every call, so a change takes effect on the next check or award.
        return ServerConfig.NICE_LIST_ENABLED.get();
    }

    /** A player's current score. */
    public static int score(MinecraftServer server, UUID player) {
        return NiceListStore.get(server).score(player);
    }

    /** True if the player is marked naughty (score below the config threshold). Always false when the system is disabled. */
    public static boolean isNaughty(MinecraftServer server, UUID player) {
        // The comparison is strict. A score equal to the threshold is not naughty.
        return enabled() && score(server, player) < ServerConfig.NAUGHTY_THRESHOLD.get();
    }

    /** Awards (or deducts) points, applying the positive daily cap. Shows an overlay message on deduction. No-op when the system is disabled. */
    public static void award(ServerPlayer player, int points) {
        // A point value of 0 in the config turns off scoring for that action.
        if (!enabled() || points == 0) {
            return;
        }
        // One game day is 24000 ticks. For example, clock time 50000 is day 2. floorDiv puts
        // negative times on the earlier day, so -1 is day -1, not 0.
        long day = Math.floorDiv(player.level().getServer().overworld().getOverworldClockTime(), 24000L);
        // The cap is read per award, so lowering it takes effect immediately for today's remaining
        // gains.
        int applied = NiceListStore.get(player.level().getServer()).add(player.getUUID(), points, day,
                ServerConfig.NICE_DAILY_CAP.get());
        // The overlay shows only for deductions. A gain cut to 0 by the cap shows nothing.
        if (applied < 0) {
            player.sendOverlayMessage(Component.translatable("message.christmas_hearthlight.naughty_mark")
                    .withStyle(ChatFormatting.DARK_RED));
        }
    }

    // --- scoring hooks ---

    /** A player bred animals — nice. */
    public static void onBreed(Player breeder) {
        if (breeder instanceof ServerPlayer player) {
            award(player, ServerConfig.POINTS_BREED.get());
        }
    }

    /** A player tamed an animal — nice. */
    public static void onTame(Player tamer) {
        if (tamer instanceof ServerPlayer player) {
            award(player, ServerConfig.POINTS_TAME.get());
        }
    }

    /** A player traded with a villager — nice. */
    public static void onTrade(Player trader) {
        if (trader instanceof ServerPlayer player) {
            award(player, ServerConfig.POINTS_TRADE.get());
        }
    }

    /** A player's kill — kills that hurt the nice list (villagers, golems, owned pets). Players are never charged for PvP. */
    public static void onDeath(LivingEntity victim, DamageSource source) {
        // Only kills credited to a server player count. Kills by mobs or the environment cost
        // nothing.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Player victims are skipped before the other checks, so PvP is never charged.
        if (victim instanceof Player) {
            return;
        }
        // The branches are exclusive, so one kill is charged at most once, with villager taking
        // precedence.
        if (victim instanceof AbstractVillager) {
            award(player, ServerConfig.POINTS_KILL_VILLAGER.get());
        } else if (victim instanceof AbstractGolem && !(victim instanceof Shulker)) {
            // shulkers count as golems in code but are not charged
            award(player, ServerConfig.POINTS_KILL_GOLEM.get());
        } else if (victim instanceof OwnableEntity ownable && ownable.getOwnerReference() != null) {
            award(player, ServerConfig.POINTS_KILL_PET.get());
        }
    }
}
