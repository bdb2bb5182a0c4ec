// Stand-in for the game's JSON reload listener (the game is not served here): every file under a folder, decoded with a codec.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener<T> extends SimplePreparableReloadListener<Map<Identifier, T>> {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    protected Map<Identifier, T> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<Identifier, T> out = new HashMap<>();
        lister.listMatchingResources(manager).forEach((file, resource) -> {
            Identifier id = lister.fileToId(file);
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = JsonParser.parseReader(reader);
                // An id already in the map is silently overwritten here, whereas the game's
                // listener throws on a duplicate id.
                codec.parse(JsonOps.INSTANCE, json).ifSuccess(value -> out.put(id, value))
                        .ifError(error -> LOGGER.error("Couldn't parse data file '{}' from '{}': {}", id, file, error));
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file '{}' from '{}'", id, file, e);
            }
        });
        return out;
    }
}
