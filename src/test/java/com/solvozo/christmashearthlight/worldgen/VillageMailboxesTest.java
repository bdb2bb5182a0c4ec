package com.solvozo.christmashearthlight.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.mixin.LevelChunkMixin;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * W3. The stand-in applies no mixins, so the chunk here is the game's chunk with LevelChunkMixin
 * joined by hand: every call goes to the mixin's own code (its handler after the constructor from
 * a proto chunk, its takeFresh), nothing is copied from it.
 */
class VillageMailboxesTest extends GameRun {
    static final class MixedChunk extends LevelChunk implements FreshChunk {
        private final LevelChunkMixin mixin = new LevelChunkMixin() {
        };

        /** Generated: structure starts set on the proto chunk, then the chunk built from it. */
        MixedChunk(ServerLevel level, ProtoChunk proto) {
            super(level, proto, null);
            try {
                Method handler = LevelChunkMixin.class.getDeclaredMethod("christmasHearthlight$generated",
                        ServerLevel.class, ProtoChunk.class, LevelChunk.PostLoadProcessor.class, CallbackInfo.class);
                handler.setAccessible(true);
                handler.invoke(mixin, level, proto, null, new CallbackInfo("<init>", false));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Read back from the save. */
        MixedChunk(Level level, int x, int z) {
            super(level, new ChunkPos(x, z));
        }

        @Override
        public boolean christmasHearthlight$takeFresh() {
            return mixin.christmasHearthlight$takeFresh();
        }
    }

    private static StructureStart village(Structure structure, int chunkX, int chunkZ) {
        int x = chunkX * 16 + 8;
        int z = chunkZ * 16 + 8;
        return new StructureStart(structure, new BoundingBox(x - 24, Level.GROUND - 1, z - 24, x + 24, Level.GROUND + 12, z + 24));
    }

    /** Generates the chunk as the world generator does, then the game loads it. */
    private MixedChunk generate(int x, int z, Structure structure) {
        ProtoChunk proto = new ProtoChunk(new ChunkPos(x, z));
        proto.setStartForStructure(structure, village(structure, x, z));
        MixedChunk chunk = new MixedChunk(server.overworld(), proto);
        server.onChunkLoad(server.overworld(), chunk);
        return chunk;
    }

    @Test
    void aNewlyGeneratedVillageGetsOneMailboxOthersNone() {
        ServerLevel level = server.overworld();
        MixedChunk fresh = generate(8, 8, BuiltinStructures.VILLAGE_PLAINS);
        tick(1);
        assertEquals(1, placed(ModBlocks.CHRISTMAS_MAILBOX.get()).size());
        assertTrue(level.getBlockState(new BlockPos(8 * 16 + 8, Level.GROUND, 8 * 16 + 8)).is(ModBlocks.CHRISTMAS_MAILBOX.get()));
        // The same chunk loaded again, and a village chunk read back from the save (its starts restored, not generated).
        server.onChunkLoad(level, fresh);
        MixedChunk old = new MixedChunk(level, 24, 8);
        old.getAllStarts().put(BuiltinStructures.VILLAGE_PLAINS, village(BuiltinStructures.VILLAGE_PLAINS, 24, 8));
        server.onChunkLoad(level, old);
        // Switched off the flag is still taken; other structures get none.
        ServerConfig.VILLAGE_MAILBOXES.set(false);
        MixedChunk off = generate(8, 24, BuiltinStructures.VILLAGE_PLAINS);
        ServerConfig.VILLAGE_MAILBOXES.set(true);
        generate(24, 24, new Structure("desert_pyramid"));
        tick(1);
        assertFalse(off.christmasHearthlight$takeFresh());
        assertEquals(1, placed(ModBlocks.CHRISTMAS_MAILBOX.get()).size());
    }
}
