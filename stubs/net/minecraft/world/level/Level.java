// Stand-in for the game's level (the game is not served here): block states, block entities and entities kept in maps over a flat world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));
    /** The flat world: stone below this height, grass on it, air above. */
    public static final int GROUND = 64;
    public static final int MIN_Y = -64;

    protected final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private Holder<Biome> defaultBiome;
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public abstract MinecraftServer getServer();

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    /** The time of day on the overworld's clock, shared by every dimension. */
    public long getOverworldClockTime() {
        MinecraftServer server = getServer();
        return server != null && server.overworld() != this ? server.overworld().getDayTime() : dayTime;
    }

    /** The server's weather, which only the overworld has. */
    public boolean isRaining() {
        MinecraftServer server = getServer();
        return server != null && dimension == OVERWORLD && server.getWeatherData().isRaining();
    }

    public boolean isThundering() {
        return isRaining() && getServer().getWeatherData().isThundering();
    }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getBiome(pos).value().getPrecipitationAt(pos, getSeaLevel()) == Biome.Precipitation.RAIN;
    }

    // ---- blocks ----

    /** The block a fresh flat world has at this height. */
    protected BlockState generated(BlockPos pos) {
        if (pos.getY() < GROUND - 1 && pos.getY() >= MIN_Y) {
            return Blocks.STONE.defaultBlockState();
        }
        return pos.getY() == GROUND - 1 ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        getChunkAt(pos);
        BlockState state = blocks.get(pos);
        return state != null ? state : generated(pos);
    }

    /** Sets a block, replacing (and first telling) the block entity it had and making the new one's. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && (old.getBlock() != state.getBlock())) {
            oldEntity.preRemoveSideEffects(pos, old);
            blockEntities.remove(pos);
            oldEntity.setRemoved();
        }
        blocks.put(pos.immutable(), state);
        if (oldEntity != null && old.getBlock() == state.getBlock()) {
            oldEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos.immutable(), state);
            if (created != null) {
                blockEntities.put(pos.immutable(), created);
                created.setLevel(this);
            }
        }
        if (old.getBlock() != state.getBlock() && this instanceof net.minecraft.server.level.ServerLevel server) {
            old.affectNeighborsAfterRemoval(server, pos, false);
            state.onPlace(this, pos, old, false);
        }
        // Of the flags, only UPDATE_NEIGHBORS is read here. In the game the flags also decide
        // whether clients are sent the change, which this stub never does.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighbourShapes(pos, state);
        }
        return true;
    }

    /** Lets the six neighbours react to the change, as a floating half of a plant breaks. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
            BlockPos at = pos.relative(d);
            // Only stored blocks are asked to react, so untouched flat ground beside the change
            // never updates, unlike the game, which updates every neighbour.
            BlockState neighbor = blocks.get(at);
            if (neighbor != null && !neighbor.isAir()) {
                BlockState updated = neighbor.updateShape(this, this, at, d.getOpposite(), pos, state, random);
                if (updated != neighbor) {
                    setBlock(at, updated, Block.UPDATE_ALL);
                }
            }
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /** Breaks a block as a player or explosion would, dropping what its loot table gives. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop && this instanceof net.minecraft.server.level.ServerLevel server) {
            Block.dropResources(state, server, pos, getBlockEntity(pos));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Collection<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /** Every position set since the world was made, with its state; the flat ground is not listed. */
    public Map<BlockPos, BlockState> changedBlocks() {
        return blocks;
    }

    /**
     * Empty in this stub, unlike the game, which sends the change to the clients watching that
     * chunk.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean isLoaded(BlockPos pos) {
        return chunks.containsKey(new ChunkPos(pos).toLong());
    }

    /** The chunk holding this position, generated on first sight. */
    public LevelChunk getChunkAt(BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos);
        LevelChunk chunk = chunks.get(chunkPos.toLong());
        if (chunk == null) {
            if (this instanceof net.minecraft.server.level.ServerLevel server) {
                ProtoChunk proto = new ProtoChunk(chunkPos);
                generateStructures(proto);
                chunk = new LevelChunk(server, proto, null);
            } else {
                // A client generates nothing: its chunks come as the server has them.
                chunk = new LevelChunk(this, chunkPos);
            }
            chunks.put(chunkPos.toLong(), chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }

    /** The flat world's structures: a plains village starts in every chunk at 8 and 8 modulo 16. */
    protected void generateStructures(ProtoChunk chunk) {
        ChunkPos p = chunk.getPos();
        if (dimension == OVERWORLD && Math.floorMod(p.x(), 16) == 8 && Math.floorMod(p.z(), 16) == 8) {
            int x = p.getMiddleBlockX();
            int z = p.getMiddleBlockZ();
            chunk.setStartForStructure(net.minecraft.world.level.levelgen.structure.BuiltinStructures.VILLAGE_PLAINS,
                    new net.minecraft.world.level.levelgen.structure.StructureStart(
                            net.minecraft.world.level.levelgen.structure.BuiltinStructures.VILLAGE_PLAINS,
                            new net.minecraft.world.level.levelgen.structure.BoundingBox(x - 24, GROUND - 1, z - 24, x + 24, GROUND + 12, z + 24)));
        }
    }

    protected void onChunkLoaded(LevelChunk chunk) {
    }

    /**
     * The heightmap type is ignored and every type counts only blocks with collision. The game
     * keeps a separate map per type, such as WORLD_SURFACE, which counts any block that is not
     * air.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = GROUND;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() + 1 > top && blocksMotion(e.getValue())) {
                top = p.getY() + 1;
            }
        }
        while (top > MIN_Y && !blocksMotion(getBlockState(new BlockPos(pos.getX(), top - 1, pos.getZ())))) {
            top--;
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    private static boolean blocksMotion(BlockState state) {
        return !state.isAir() && state.getBlock().properties().hasCollision();
    }

    /** The height an entity falling at (x, z) from y lands on. */
    public double floorBelow(double x, double y, double z) {
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(y) - 1; by >= MIN_Y; by--) {
            if (blocksMotion(getBlockState(new BlockPos(bx, by, bz)))) {
                return by + 1;
            }
        }
        return MIN_Y;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return getHeightmapPos(type, new BlockPos(x, 0, z)).getY();
    }

    public net.minecraft.world.level.material.FluidState getFluidState(BlockPos pos) {
        // Always empty in this stub, so no position holds water or lava, unlike the game, which
        // returns the fluid at that position.
        return net.minecraft.world.level.material.FluidState.EMPTY;
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY();
    }

    public int getSeaLevel() {
        return GROUND - 1;
    }

    /** Block light: the brightest emitter nearby, one level less per block of distance. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Sky light here is 15 under open sky and 0 anywhere else, whereas the game spreads it
        // under overhangs, one level less per block.
        if (layer == LightLayer.SKY) {
            return canSeeSky(pos) ? 15 : 0;
        }
        int best = 0;
        // Block light here ignores what lies in between, so a wall does not shade it, unlike the
        // game, whose light spreads around opaque blocks.
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int emission = e.getValue().getLightEmission();
            if (emission > best) {
                best = Math.max(best, emission - e.getKey().distManhattan(pos));
            }
        }
        return best;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos));
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> biome = biomes.get(new ChunkPos(pos).toLong());
        if (biome != null) {
            return biome;
        }
        if (defaultBiome == null) {
            defaultBiome = BuiltInRegistries.BIOME.get(Biomes.PLAINS).orElseThrow();
        }
        return defaultBiome;
    }

    /** Sets the biome of the chunk holding {@code pos}. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(new ChunkPos(pos).toLong(), biome);
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) {
            return false;
        }
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        getChunkAt(entity.blockPosition());
        return true;
    }

    /** Keeps the chunk under a moving entity loaded. */
    public void entityMoved(Entity entity) {
        if (entities.containsKey(entity.getId())) {
            getChunkAt(entity.blockPosition());
        }
    }

    public void entityRemoved(Entity entity) {
        entities.remove(entity.getId());
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) {
            if (e.getUUID().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities.values());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities.values())) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        // This shorter form keeps living entities only, unlike the game, which keeps every entity
        // that is not a spectator, dead ones included.
        return getEntitiesOfClass(type, area, e -> e.isAlive());
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, area, e -> e != except && filter.test(e));
    }

    public abstract List<? extends Player> players();

    public boolean hasNearbyAlivePlayer(double x, double y, double z, double range) {
        for (Player p : players()) {
            if (p.isAlive() && !p.isSpectator() && p.distanceToSqr(x, y, z) < range * range) {
                return true;
            }
        }
        return false;
    }

    // ---- effects the stand-in does not draw or play ----

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** The clients' copies handle the event; here the one copy does. */
    public void broadcastEntityEvent(Entity entity, byte event) {
        entity.handleEntityEvent(event);
    }

    public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos) {
    }
}
