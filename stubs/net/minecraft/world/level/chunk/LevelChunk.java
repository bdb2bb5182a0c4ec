// Stand-in for the game's chunk (the game is not served here): a 16x16 column of a level and the structures generated in it.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public ChunkPos getPos() {
        return pos;
    }

    /** The structures whose start lies in this chunk. */
    public Map<Structure, StructureStart> getAllStarts() {
        return starts;
    }

    public void setStartForStructure(Structure structure, StructureStart start) {
        starts.put(structure, start);
    }
}
