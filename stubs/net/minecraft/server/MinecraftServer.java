// Stand-in for the game's server (the game is not served here): three levels of a world folder, players, commands, data and the tick loop.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;


public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final WeatherData weatherData = new WeatherData();
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<String, Integer> operators = new LinkedHashMap<>();
    private final List<Path> dataPacks;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    private boolean running;

    public MinecraftServer(Path worldDir, List<Path> dataPacks) {
        this.worldDir = worldDir;
        this.dataPacks = dataPacks;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldDir.resolve("DIM-1").resolve("data")));
        levels.put(Level.END, new ServerLevel(this, Level.END, worldDir.resolve("DIM1").resolve("data")));
    }

    /** Registers the commands, loads the data and fires the start events, as the game does on start. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(registryAccess()),
                Commands.CommandSelection.ALL);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        reloadResources();
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Reads the data packs on the classpath: the game's own tables, then every registered reload listener. */
    public void reloadResources() {
        ResourceManager manager = new ResourceManager(PackType.SERVER_DATA, dataPacks);
        recipeManager.load(manager);
        reloadableRegistries.load(manager);
        advancements.load(manager);
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(manager);
        state.set(ResourceLoader.REGISTRY_LOOKUP_KEY, registryAccess());
        for (PreparableReloadListener listener : ResourceLoader.get(PackType.SERVER_DATA).listeners().values()) {
            listener.prepareSharedState(state);
            // Each listener finishes on the calling thread before the next begins; the game
            // prepares all listeners side by side off the main thread and applies them after a
            // shared barrier.
            listener.reload(state, this, PreparableReloadListener.PreparationBarrier.NONE, this).join();
        }
    }

    /** Saves every level's data, then fires the stop events. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (var player : playerList.getPlayers()) {
            playerList.remove(player);
        }
        saveAll();
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public void saveAll() {
        for (ServerLevel level : levels.values()) {
            level.getDataStorage().saveAndJoin();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** One server tick: every level ticks and the tick events fire around them. */
    public void tickServer() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        tickCount++;
        if (gameRules.get(GameRules.ADVANCE_WEATHER)) {
            weatherData.advance(overworld().getRandom());
        }
        for (ServerLevel level : levels.values()) {
            level.tick();
            ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int getTickCount() {
        return tickCount;
    }

    @Override
    public void execute(Runnable task) {
        // Runs the task at once on the calling thread; the game queues tasks sent from other
        // threads to run on the server thread.
        task.run();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess registryAccess() {
        // Always the built-in registries here; the game's access also holds the registries loaded
        // from the world's data packs.
        return RegistryAccess.BUILT_IN;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        // The forced flag is ignored and nothing is sent to players; the game keeps a locked
        // difficulty unless forced and sends the new one to every player.
        this.difficulty = difficulty;
    }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        weatherData.set(clearTime, rainTime, raining, thundering);
    }

    /** Gives a player name an operator level (0 takes it away). */
    public void setOperatorLevel(String name, int level) {
        operators.put(name, level);
    }

    public int getProfilePermissions(GameProfile profile) {
        // Looks operators up by player name here; the game's operator list is keyed by the
        // player's profile id.
        return operators.getOrDefault(profile.name(), 0);
    }

    /** The console's command source: operator level 4 and no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, new PermissionSet(4), false);
    }

    /** The console: what is said to the server is printed. */
    public void sendSystemMessage(Component message) {
        // Prints to standard output with a prefix here; the game writes the message to its server
        // log.
        System.out.println("[Server] " + message.getString());
    }

    public void onLivingDeath(LivingEntity entity, DamageSource source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, source);
    }

    public void onChunkLoad(ServerLevel level, LevelChunk chunk) {
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, chunk);
    }

    /** Rain and thunder with the game's countdowns; the overworld reads them. */
    public static final class WeatherData {
        private int clearWeatherTime;
        private int rainTime;
        private int thunderTime;
        private boolean raining;
        private boolean thundering;

        public int getRainTime() {
            return rainTime;
        }

        public int getClearWeatherTime() {
            return clearWeatherTime;
        }

        public boolean isRaining() {
            return raining;
        }

        public boolean isThundering() {
            return thundering;
        }

        void set(int clearTime, int rainTime, boolean raining, boolean thundering) {
            this.clearWeatherTime = clearTime;
            this.rainTime = rainTime;
            this.thunderTime = rainTime;
            this.raining = raining;
            this.thundering = thundering;
        }

        void advance(net.minecraft.util.RandomSource random) {
            if (clearWeatherTime > 0) {
                clearWeatherTime--;
                thunderTime = thundering ? 0 : 1;
                rainTime = raining ? 0 : 1;
                raining = false;
                thundering = false;
                return;
            }
            if (thunderTime > 0) {
                if (--thunderTime == 0) {
                    thundering = !thundering;
                }
            } else {
                thunderTime = thundering ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) {
                    raining = !raining;
                }
            } else {
                rainTime = raining ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            }
        }
    }
}
