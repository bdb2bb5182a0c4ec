package com.solvozo.christmashearthlight.worldgen;

import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Puts one Christmas mailbox into every village as it is generated. A village starts in exactly
 * one chunk, and only a chunk generated just now carries the fresh flag, so each new village gets
 * one mailbox and villages that already existed get none.
 */
public final class VillageMailboxes {
    /**
     * Villages seen while their chunk loaded, by dimension. The mailbox waits for the next level
     * tick, because blocks are not set while a chunk is being loaded.
     */
    private static final Map<ResourceKey<Level>, List<BoundingBox>> PENDING = new HashMap<>();
    /** How far from the village centre a free spot is looked for. */
    private static final int SEARCH = 8;

    private VillageMailboxes() {
    }

    public static void onChunkLoad(ServerLevel level, LevelChunk chunk) {
        // The flag is taken even when the option is off, so a chunk never counts as fresh later.
        if (!(chunk instanceof FreshChunk fresh) || !fresh.christmasHearthlight$takeFresh()
                || !ServerConfig.VILLAGE_MAILBOXES.get()) {
            return;
        }
        Registry<Structure> structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        for (StructureStart start : chunk.getAllStarts().values()) {
            if (start.isValid() && structures.wrapAsHolder(start.getStructure()).is(StructureTags.VILLAGE)) {
                PENDING.computeIfAbsent(level.dimension(), k -> new ArrayList<>()).add(start.getBoundingBox());
            }
        }
    }

    public static void onLevelTick(ServerLevel level) {
        List<BoundingBox> villages = PENDING.remove(level.dimension());
        if (villages != null) {
            for (BoundingBox village : villages) {
                place(level, village);
            }
        }
    }

    /** The free ground spot nearest the village centre, searched ring by ring. */
    private static void place(ServerLevel level, BoundingBox village) {
        BlockPos center = village.getCenter();
        for (int r = 0; r <= SEARCH; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    BlockPos spot = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.offset(dx, 0, dz));
                    if (level.getBlockState(spot).canBeReplaced()
                            && level.getBlockState(spot.below()).isFaceSturdy(level, spot.below(), Direction.UP)) {
                        level.setBlock(spot, ModBlocks.CHRISTMAS_MAILBOX.get().defaultBlockState(), Block.UPDATE_ALL);
                        return;
                    }
                }
            }
        }
    }
}
