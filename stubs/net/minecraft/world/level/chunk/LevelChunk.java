// Stand-in for the game's chunk (the game is not served here): a 16x16 column of a level and the structures generated in it.
package net.minecraft.world.level.chunk;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    /** A chunk read back from the save. */
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
    }

    /** A chunk whose generation has just finished. */
    public LevelChunk(ServerLevel level, ProtoChunk proto, PostLoadProcessor postLoad) {
        this(level, proto.getPos());
        setAllStarts(proto.getAllStarts());
    }

    @FunctionalInterface
    public interface PostLoadProcessor {
        void run(LevelChunk chunk);
    }
}
