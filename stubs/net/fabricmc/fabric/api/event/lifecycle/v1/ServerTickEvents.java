// Stand-in for Fabric API's server tick events (Fabric is not served here).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = EventFactory.createArrayBacked(StartTick.class,
            ls -> server -> { for (StartTick l : ls) l.onStartTick(server); });
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class,
            ls -> server -> { for (EndTick l : ls) l.onEndTick(server); });
    public static final Event<EndLevelTick> END_LEVEL_TICK = EventFactory.createArrayBacked(EndLevelTick.class,
            ls -> level -> { for (EndLevelTick l : ls) l.onEndTick(level); });

    private ServerTickEvents() {
    }

    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }

    public interface EndLevelTick {
        void onEndTick(ServerLevel level);
    }
}
