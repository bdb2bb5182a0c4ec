// Stand-in for the game's client (the game is not served here): the one in-process client, its screen, player and level.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(soundManager);
    private final SkinManager skinManager = new SkinManager();
    private ClientPacketListener connection;
    private int resourceReloads;
    private List<Path> resourcePacks = List.of();
    private ResourceManager resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES, resourcePacks);
    private boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Plays as this server player: its packets come to this client, and this client's go to it. */
    public void joinLocalServer(ServerPlayer serverPlayer) {
        gui.setScreen(null);
        connection = new ClientPacketListener(this, serverPlayer);
        level = new ClientLevel(this, serverPlayer.level().dimension());
        player = new LocalPlayer(this, level, connection, serverPlayer.getGameProfile());
        connection.syncFromServer();
        serverPlayer.connection.attachClient(connection::handle);
    }

    /** One client tick: the client's copy catches up with the server, the open screen ticks, then the tick event. */
    public void tick() {
        if (connection != null) {
            connection.syncFromServer();
        }
        if (gui.screen() != null) {
            gui.screen().tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return connection == null ? null : connection.serverPlayer().server;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    /** The model layers as loaded now (the game's own and Fabric-registered ones), baked on request. */
    public net.minecraft.client.model.geom.EntityModelSet getEntityModels() {
        return net.minecraft.client.model.geom.EntityModelSet.vanilla();
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Stand-in only: makes these folders the selected resource packs (over the classpath), then reloads. */
    public CompletableFuture<Void> reloadResourcePacks(List<Path> packs) {
        resourcePacks = List.copyOf(packs);
        return reloadResourcePacks();
    }

    /** Reads the client resources again and runs every registered client reload listener over them, in turn. */
    public CompletableFuture<Void> reloadResourcePacks() {
        resourceReloads++;
        resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES, resourcePacks);
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(resourceManager);
        List<CompletableFuture<Void>> done = new ArrayList<>();
        for (PreparableReloadListener listener : ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners().values()) {
            listener.prepareSharedState(state);
            done.add(listener.reload(state, this, PreparableReloadListener.PreparationBarrier.NONE, this));
        }
        return CompletableFuture.allOf(done.toArray(CompletableFuture[]::new));
    }

    public int resourceReloads() {
        return resourceReloads;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
