// Stand-in for the game's tag-backed save reader (the game is not served here).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * Built straight from a tag with no problem reporter, so decode failures are not collected as the
 * game's reader does.
 */
public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;
    private final HolderLookup.Provider registries;

    public TagValueInput(CompoundTag tag, HolderLookup.Provider registries) {
        this.tag = tag;
        this.registries = registries;
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return tag.read(key, codec, registries.createSerializationContext(NbtOps.INSTANCE));
    }

    @Override
    public boolean getBooleanOr(String key, boolean def) {
        return tag.getBooleanOr(key, def);
    }

    @Override
    public int getIntOr(String key, int def) {
        return tag.getIntOr(key, def);
    }

    @Override
    public long getLongOr(String key, long def) {
        return tag.getLongOr(key, def);
    }

    @Override
    public float getFloatOr(String key, float def) {
        return tag.getFloatOr(key, def);
    }

    @Override
    public String getStringOr(String key, String def) {
        return tag.getStringOr(key, def);
    }
}
