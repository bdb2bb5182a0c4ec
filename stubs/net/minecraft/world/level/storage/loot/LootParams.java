// Stand-in for the game's loot parameters (the game is not served here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public record LootParams(ServerLevel level) {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        public LootParams create(LootContextParamSets kind) {
            return new LootParams(level);
        }
    }
}
