// Stand-in for the game's loot parameters (the game is not served here): the level and the context values given.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

/**
 * withLuck drops the luck, and create skips the game's check of parameters against the given set.
 */
public record LootParams(ServerLevel level, Map<ContextKey<?>, Object> parameters) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> parameters = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            parameters.put(key, value);
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        public LootParams create(LootContextParamSets kind) {
            return new LootParams(level, parameters);
        }
    }
}
