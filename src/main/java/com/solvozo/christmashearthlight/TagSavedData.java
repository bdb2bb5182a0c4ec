package com.solvozo.christmashearthlight;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.slf4j.Logger;

/**
 * Saved data stored as a compound tag. Data written in the older world format, as a
 * {@code <name>.dat} file in the {@code data/} folder of its dimension, is read and
 * carried over the first time the data is created.
 */
public abstract class TagSavedData extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stripped from names so the mod's namespace is not repeated in the identifier path.
     */
    private static final String PREFIX = "christmas_hearthlight_";

    public abstract CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries);

    /**
     * Builds the saved data type for {@code name}, identified under the mod namespace with the
     * mod prefix stripped from its path. A new instance is taken from the old file when one exists.
     */
    public static <T extends TagSavedData> SavedDataType<T> type(ServerLevel level, String name,
                                                                 java.util.function.Supplier<T> fresh,
                                                                 java.util.function.BiFunction<CompoundTag, HolderLookup.Provider, T> read) {
        // For example, "christmas_hearthlight_x" becomes the path "x", giving the id
        // christmas_hearthlight:x. The old file is still looked up by the unstripped name.
        String path = name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : name;
        HolderLookup.Provider registries = registries(level);
        return new SavedDataType<>(Identifier.fromNamespaceAndPath(ChristmasHearthlight.MOD_ID, path),
                () -> {
                    T old = legacy(level, name, read);
                    // The factory runs only when no data exists yet in the current format. An old
                    // file is therefore imported at most once and then overrides the empty
                    // default.
                    return old != null ? old : fresh.get();
                },
                CompoundTag.CODEC.xmap(tag -> read.apply(tag, registries),
                        data -> data.save(new CompoundTag(), registries)),
                DataFixTypes.SAVED_DATA_COMMAND_STORAGE);
    }

    private static HolderLookup.Provider registries(ServerLevel level) {
        // With no level there are no registries to resolve against, so an empty lookup is used.
        return level == null ? net.minecraft.core.RegistryAccess.EMPTY : level.registryAccess();
    }

    /**
     * The copy an existing save holds in the {@code data/} folder of the matching dimension,
     * or null if there is none or it cannot be read.
     */
    private static <T extends TagSavedData> T legacy(ServerLevel level, String name,
                                                     java.util.function.BiFunction<CompoundTag, HolderLookup.Provider, T> read) {
        if (level == null) return null;
        try {
            Path root = level.getServer().getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT);
            Path data;
            if (level.dimension() == net.minecraft.world.level.Level.OVERWORLD) {
                data = root.resolve("data");
            } else if (level.dimension() == net.minecraft.world.level.Level.NETHER) {
                // The nether and end keep their data under DIM-1 and DIM1. Any other dimension has
                // no old location and gets fresh data.
                data = root.resolve("DIM-1").resolve("data");
            } else if (level.dimension() == net.minecraft.world.level.Level.END) {
                data = root.resolve("DIM1").resolve("data");
            } else {
                return null;
            }
            Path file = data.resolve(name + ".dat");
            if (!Files.isRegularFile(file)) return null;
            CompoundTag fileTag = net.minecraft.nbt.NbtIo.readCompressed(file, net.minecraft.nbt.NbtAccounter.unlimitedHeap());
            // The payload sits under the "data" key. If that key is missing, an empty compound is
            // read.
            T restored = read.apply(fileTag.getCompoundOrEmpty("data"), registries(level));
            // Marked dirty so the imported data is written out in the new format at the next save.
            // The old file is left in place.
            restored.setDirty();
            LOGGER.info("Christmas Hearthlight: moved {} from the 1.21 world format", file.getFileName());
            return restored;
        } catch (Exception x) {
            LOGGER.warn("Christmas Hearthlight: could not read the old {}: {}", name, x.toString());
            return null;
        }
    }
}
