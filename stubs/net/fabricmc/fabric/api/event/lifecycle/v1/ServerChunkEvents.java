// Stand-in for Fabric API's chunk events (Fabric is not served here).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class,
            ls -> (level, chunk) -> { for (Load l : ls) l.onChunkLoad(level, chunk); });

    private ServerChunkEvents() {
    }

    public interface Load {
        void onChunkLoad(ServerLevel level, LevelChunk chunk);
    }
}
