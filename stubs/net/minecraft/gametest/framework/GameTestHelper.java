// Stand-in for the game's test helper and runner (the game is not served here): a test on its own patch of a level, ticked until it succeeds, fails or times out.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    /** The size of a test's patch, which spawned entities and checks stay within. */
    private static final int SIZE = 16;

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> pending = new ArrayList<>();
    private final List<Delayed> delayed = new ArrayList<>();
    private Runnable successCondition;
    private boolean succeeded;
    private int tick;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /**
     * Runs a test body, then ticks the server until it succeeds; returns null on success or the
     * failure message (an assertion, an exception, or the time running out).
     */
    public static String run(MinecraftServer server, BlockPos origin, int maxTicks, java.util.function.Consumer<GameTestHelper> body) {
        GameTestHelper helper = new GameTestHelper(server.overworld(), origin);
        try {
            body.accept(helper);
            while (!helper.succeeded) {
                if (helper.tick >= maxTicks) {
                    return helper.successCondition != null ? "timed out: " + helper.lastFailure() : "timed out after " + maxTicks + " ticks";
                }
                server.tickServer();
                helper.tick++;
                for (int i = 0; i < helper.delayed.size(); i++) {
                    Delayed delayed = helper.delayed.get(i);
                    if (delayed.tick() == helper.tick) {
                        delayed.action().run();
                    }
                }
                if (helper.successCondition != null && helper.lastFailure() == null) {
                    helper.succeed();
                }
            }
            return null;
        } catch (RuntimeException | AssertionError e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            helper.killAllEntities();
        }
    }

    private String lastFailure() {
        try {
            successCondition.run();
            return null;
        } catch (GameTestAssertException e) {
            return e.getMessage();
        }
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative);
    }

    public Vec3 absoluteVec(Vec3 relative) {
        return relative.add(origin.getX(), origin.getY(), origin.getZ());
    }

    private AABB bounds() {
        // A fixed cube around the origin; the game takes a test's bounds from its structure.
        return new AABB(origin.offset(-1, -1, -1).getX(), origin.getY() - 1, origin.getZ() - 1,
                origin.getX() + SIZE + 1, origin.getY() + SIZE, origin.getZ() + SIZE + 1);
    }

    public void setBlock(BlockPos relative, BlockState state) {
        level.setBlock(absolutePos(relative), state, Block.UPDATE_ALL);
    }

    public BlockState getBlockState(BlockPos relative) {
        return level.getBlockState(absolutePos(relative));
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos relative, Class<T> type) {
        // A missing or mismatched block entity gives null here; the game's helper fails the test
        // with an assertion instead.
        BlockEntity entity = level.getBlockEntity(absolutePos(relative));
        return type.isInstance(entity) ? type.cast(entity) : null;
    }

    public void destroyBlock(BlockPos relative) {
        level.destroyBlock(absolutePos(relative), true);
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos relative) {
        E entity = type.create(level, EntitySpawnReason.STRUCTURE);
        BlockPos at = absolutePos(relative);
        entity.snapTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.setPersistenceRequired();
        }
        level.addFreshEntity(entity);
        return entity;
    }

    /** A player standing in the test that is not connected to any client. */
    public Player makeMockPlayer(GameType gameType) {
        // The game's mock player is an anonymous Player that reports this game mode; here a
        // ServerPlayer joins the server's player list and is removed again when entities are
        // killed.
        ServerPlayer player = makeMockServerPlayerInLevel();
        player.setGameMode(gameType);
        return player;
    }

    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "test-mock-player"));
        Vec3 at = absoluteVec(new Vec3(0.5, 1.0, 0.5));
        player.snapTo(at.x, at.y, at.z);
        level.getServer().getPlayerList().placeNewPlayer(player);
        pending.add(() -> level.getServer().getPlayerList().remove(player));
        return player;
    }

    public void killAllEntities() {
        for (Entity entity : level.getEntitiesOfClass(Entity.class, bounds(), e -> !(e instanceof Player))) {
            entity.discard();
        }
        pending.forEach(Runnable::run);
        pending.clear();
    }

    public void runAfterDelay(long ticks, Runnable action) {
        delayed.add(new Delayed(tick + ticks, action));
    }

    private record Delayed(long tick, Runnable action) {
    }

    public void succeedWhen(Runnable condition) {
        this.successCondition = condition;
    }

    public void succeed() {
        this.succeeded = true;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public void assertEntityPresent(EntityType<?> type) {
        assertTrue(!level.getEntitiesOfClass(Entity.class, bounds(), e -> e.getType() == type && e.isAlive()).isEmpty(),
                "Expected " + type + " to exist");
    }

    public void assertBlockNotPresent(Block block, BlockPos relative) {
        assertFalse(getBlockState(relative).is(block), "Did not expect " + block + " at " + relative);
    }
}
