// Stand-in for the game's reload listener (the game is not served here): run in place when data or client resources are (re)loaded.
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
    default void prepareSharedState(SharedState state) {
    }

    CompletableFuture<Void> reload(SharedState state, Executor background, PreparationBarrier barrier, Executor game);

    /** Listeners run one after another here, so there is no one else to wait for. */
    interface PreparationBarrier {
        PreparationBarrier NONE = new PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> wait(T value) {
                return CompletableFuture.completedFuture(value);
            }
        };

        <T> CompletableFuture<T> wait(T value);
    }

    final class StateKey<T> {
    }

    final class SharedState {
        private final ResourceManager resourceManager;
        private final Map<StateKey<?>, Object> values = new HashMap<>();

        public SharedState(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager resourceManager() {
            return resourceManager;
        }

        public <T> void set(StateKey<T> key, T value) {
            values.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(StateKey<T> key) {
            return (T) values.get(key);
        }
    }
}
