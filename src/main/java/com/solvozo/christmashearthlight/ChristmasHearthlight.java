/*
 * Sets the mod up when Fabric loads it. It loads the common config and registers content,
 * networking, the santa_rewards reload listener and commands, then hooks shared services into
 * lifecycle, tick, chunk and join events. The per-world server config is loaded from the world
 * save on SERVER_STARTING and unloaded on SERVER_STOPPED, and SnowState is refreshed after each
 * change so it follows whichever config is loaded. Each server tick runs PulseBudget at its start,
 * then Santa, weather and per-player outfit effects at its end. Players who join are recorded in
 * the player directory and told whether snow is on.
 */
package com.solvozo.christmashearthlight;

import com.solvozo.christmashearthlight.block.ModBlockEntities;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.block.PulseBudget;
import com.solvozo.christmashearthlight.command.ModCommands;
import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.menu.ModMenus;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.recipe.FeatureCondition;
import com.solvozo.christmashearthlight.recipe.ModRecipes;
import com.solvozo.christmashearthlight.santa.SantaService;
import com.solvozo.christmashearthlight.sound.ModSounds;
import com.solvozo.christmashearthlight.villager.ModVillagers;
import com.solvozo.christmashearthlight.worldgen.VillageMailboxes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fabric entrypoint: registers the mod's content, networking and config, and hooks the shared
 * logic into Fabric API events.
 */
public final class ChristmasHearthlight implements ModInitializer {
    /**
     * Namespace for every registry id, config file name and reload listener id this mod creates.
     */
    public static final String MOD_ID = "christmas_hearthlight";

    @Override
    public void onInitialize() {
        // Fabric has no auto-load config, so the common config file is loaded explicitly.
        CommonConfig.SPEC.load(net.fabricmc.loader.api.FabricLoader.getInstance()
                .getConfigDir().resolve(MOD_ID + "-common.toml"));
        // Each content class hands its deferred entries to registration here, before networking
        // and the event hooks below are set up.
        ModSounds.register(null);
        ModBlocks.register(null);
        ModBlockEntities.register(null);
        ModEntities.register(null);
        ModItems.register(null);
        ModMenus.register(null);
        ModRecipes.register(null);
        // The tab's item list reads ModItems entries only inside its displayItems callback, when
        // the tab contents are built, not during this call.
        ModCreativeTabs.register(null);
        ModVillagers.register(null);
        FeatureCondition.register(null);
        ModNetwork.register();
        // V2Events adds its own END_SERVER_TICK, level tick and JOIN listeners; Fabric runs these
        // alongside the ones registered in this method.
        V2Events.register();
        // Registered for server data packs under christmas_hearthlight:santa_rewards, so
        // SantaRewards takes part in each data reload.
        net.fabricmc.fabric.api.resource.v1.ResourceLoader.get(net.minecraft.server.packs.PackType.SERVER_DATA)
                .registerReloadListener(net.minecraft.resources.Identifier.fromNamespaceAndPath(MOD_ID, "santa_rewards"),
                        new com.solvozo.christmashearthlight.santa.SantaRewards());
        // Runs each time the server builds its command dispatcher, so ModCommands adds its
        // commands to every new dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                ModCommands.register(dispatcher));
        // The server config is per-world: load the file that belongs to the world now starting.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // Must come before the refresh below so that SnowState reads this world's values
            // rather than those of an earlier world.
            com.solvozo.christmashearthlight.config.ServerConfig.SPEC.load(serverConfigFile(server));
            com.solvozo.christmashearthlight.weather.SnowState.refreshFromConfig();
        });
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Read again once the world is fully up, and weather state starts from a reset.
            com.solvozo.christmashearthlight.weather.SnowState.refreshFromConfig();
            com.solvozo.christmashearthlight.weather.WeatherService.reset();
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // Static cooldowns, weather state and the snowball war are cleared so they do not carry
            // over into the next world started in the same process.
            com.solvozo.christmashearthlight.letter.LetterService.clearCooldowns();
            com.solvozo.christmashearthlight.snowball.SnowballWar.reset(server);
            com.solvozo.christmashearthlight.weather.WeatherService.reset();
            // Unloading here lets the next SERVER_STARTING load the file of a different world; the
            // refresh after it then reflects the unloaded config.
            com.solvozo.christmashearthlight.config.ServerConfig.SPEC.unload();
            com.solvozo.christmashearthlight.weather.SnowState.refreshFromConfig();
        });
        // Runs at the start of each tick, before any END_SERVER_TICK work in this mod.
        ServerTickEvents.START_SERVER_TICK.register(s -> PulseBudget.onServerTick());
        ServerTickEvents.END_SERVER_TICK.register(ChristmasHearthlight::onServerTick);
        ServerTickEvents.END_LEVEL_TICK.register(VillageMailboxes::onLevelTick);
        ServerChunkEvents.CHUNK_LOAD.register(VillageMailboxes::onChunkLoad);

        // The player comes from the connection handler, so the directory entry and snow packet
        // follow right after the join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onLogin(handler.getPlayer()));
    }

    /**
     * Where this world's server config lives: inside the world save, so each world keeps its own.
     */
    private static java.nio.file.Path serverConfigFile(net.minecraft.server.MinecraftServer server) {
        // For a world saved in folder W this gives
        // W/serverconfig/christmas_hearthlight-server.toml.
        return server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT)
                .resolve("serverconfig")
                .resolve(MOD_ID + "-server.toml");
    }

    /**
     * Santa runs first, then weather, then outfit effects for each online player, once every tick.
     */
    private static void onServerTick(MinecraftServer server) {
        SantaService.onServerTick(server);
        com.solvozo.christmashearthlight.weather.WeatherService.onServerTick(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            com.solvozo.christmashearthlight.item.SantaOutfitEffects.onPlayerTick(player);
        }
    }

    private static void onLogin(ServerPlayer player) {
        com.solvozo.christmashearthlight.mail.PlayerDirectory directory =
                com.solvozo.christmashearthlight.mail.PlayerDirectory.get(player.level().getServer());
        // Stores the UUID with the current profile name and the wall-clock time in milliseconds,
        // so a renamed player keeps one entry keyed by UUID.
        directory.seen(player.getUUID(), player.getGameProfile().name(), System.currentTimeMillis());
        // tell the joining client whether snow is enabled
        ModNetwork.sendToPlayer(player,
                new com.solvozo.christmashearthlight.network.SnowStatePacket(
                        com.solvozo.christmashearthlight.weather.SnowState.enabled()));
    }
}
