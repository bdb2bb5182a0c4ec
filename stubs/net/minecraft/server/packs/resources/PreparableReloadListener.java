// Stand-in for the game's reload listener (the game is not served here): run in place when data is (re)loaded.
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;

public interface PreparableReloadListener {
    default void prepareSharedState(SharedState state) {
    }

    void reload(SharedState state, ResourceManager manager);

    final class StateKey<T> {
    }

    final class SharedState {
        private final Map<StateKey<?>, Object> values = new HashMap<>();

        public <T> void set(StateKey<T> key, T value) {
            values.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(StateKey<T> key) {
            return (T) values.get(key);
        }
    }
}
