// Stand-in for the game's server level (the game is not served here): ticks time, weather, blocks and entities, and keeps the dimension's saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    /** The players each entity is currently shown to, by entity id. */
    private final java.util.Map<Integer, java.util.Set<ServerPlayer>> seenBy = new java.util.HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder, registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public MinecraftServer.WeatherData getWeatherData() {
        return server.getWeatherData();
    }

    public StructureTemplateManager getStructureTemplateManager() {
        return structureTemplateManager;
    }

    /**
     * Ignores the position and time, unlike the game, whose local difficulty also grows with day
     * time and how long the chunk was inhabited.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(server.getDifficulty());
    }

    @Override
    public List<ServerPlayer> players() {
        return List.copyOf(players);
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        addFreshEntity(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        entityRemoved(player);
    }

    /**
     * Sends no particles and returns the requested count, unlike the game, which sends them to
     * nearby players and returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                        double dx, double dy, double dz, double speed) {
        return count;
    }

    /** Shows entities to the players within 64 blocks and hides them from those who left. */
    private void updateTracking() {
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer) {
                continue;
            }
            java.util.Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity.getId(), k -> new java.util.HashSet<>());
            for (ServerPlayer player : players()) {
                // Uses one fixed 64-block range for every entity, unlike the game, whose tracking
                // range depends on entity type and view distance.
                boolean near = player.distanceToSqr(entity) < 64.0 * 64.0;
                if (near && seen.add(player)) {
                    entity.startSeenByPlayer(player);
                } else if (!near && seen.remove(player)) {
                    entity.stopSeenByPlayer(player);
                }
            }
        }
    }

    @Override
    public void entityRemoved(Entity entity) {
        super.entityRemoved(entity);
        java.util.Set<ServerPlayer> seen = seenBy.remove(entity.getId());
        if (seen != null) {
            seen.forEach(entity::stopSeenByPlayer);
        }
    }

    @Override
    protected void onChunkLoaded(LevelChunk chunk) {
        server.onChunkLoad(this, chunk);
    }

    /** One game tick: time, block entities, random block ticks, entities and item pick-up. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        if (getGameRules().get(GameRules.ADVANCE_TIME)) {
            dayTime++;
        }
        for (ServerPlayer player : players()) {
            BlockPos at = player.blockPosition();
            // Loads only the 5 by 5 chunks within 32 blocks of each player, unlike the game, which
            // loads by view distance.
            for (int dx = -32; dx <= 32; dx += 16) {
                for (int dz = -32; dz <= 32; dz += 16) {
                    getChunkAt(at.offset(dx, 0, dz));
                }
            }
        }
        for (BlockEntity blockEntity : blockEntities()) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
        int speed = getGameRules().get(GameRules.RANDOM_TICK_SPEED);
        // Each changedBlocks() entry gets a speed-in-4096 chance, so 3 in 4096 at speed 3; the
        // game ticks that many random positions per loaded section instead.
        for (var e : List.copyOf(changedBlocks().entrySet())) {
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < speed) {
                e.getValue().randomTick(this, e.getKey(), random);
            }
        }
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved() || entity.isPassenger()) {
                continue;
            }
            entity.tickCount++;
            entity.tick();
            for (Entity passenger : entity.getPassengers()) {
                passenger.tickCount++;
                passenger.rideTick();
            }
        }
        updateTracking();
        for (ServerPlayer player : players()) {
            for (ItemEntity item : getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(1.0, 0.5, 1.0))) {
                item.playerTouch(player);
            }
        }
    }
}
