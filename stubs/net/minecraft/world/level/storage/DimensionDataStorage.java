// Stand-in for the game's saved-data storage (the game is not served here): one .dat file per data id under the dimension's data folder.
package net.minecraft.world.level.storage;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.slf4j.Logger;

/**
 * Writes happen on the calling thread, and stored data carries no data version and is never run
 * through the data fixer, unlike the game, which saves asynchronously and waits in saveAndJoin and
 * upgrades old files on load.
 */
public class DimensionDataStorage {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Path dataFolder;
    private final HolderLookup.Provider registries;
    private final Map<Identifier, SavedData> cache = new HashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    private Path file(Identifier id) {
        return (id.getNamespace().equals("minecraft") ? dataFolder : dataFolder.resolve(id.getNamespace()))
                .resolve(id.getPath() + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        SavedData existing = cache.get(type.id());
        if (existing != null) {
            return (T) existing;
        }
        T loaded = read(type);
        if (loaded == null) {
            loaded = type.constructor().get();
            loaded.setDirty();
        }
        cache.put(type.id(), loaded);
        types.put(type.id(), type);
        return loaded;
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = file(type.id());
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            return type.codec().parse(registries.createSerializationContext(NbtOps.INSTANCE), root.get("data"))
                    .resultOrPartial(e -> LOGGER.error("Failed to parse saved data {}: {}", type.id(), e)).orElse(null);
        } catch (Exception e) {
            LOGGER.error("Error loading saved data: {}", type.id(), e);
            return null;
        }
    }

    /** Writes every dirty data to its file. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        cache.forEach((id, data) -> {
            if (!data.isDirty()) {
                return;
            }
            SavedDataType type = types.get(id);
            Tag encoded = (Tag) type.codec().encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), data).getOrThrow();
            CompoundTag root = new CompoundTag();
            root.put("data", encoded);
            Path file = file(id);
            try {
                Files.createDirectories(file.getParent());
                NbtIo.writeCompressed(root, file);
                data.setDirty(false);
            } catch (Exception e) {
                LOGGER.error("Could not save data {}", id, e);
            }
        });
    }
}
