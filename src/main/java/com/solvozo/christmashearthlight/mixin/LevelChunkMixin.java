package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.worldgen.FreshChunk;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives chunks the fresh flag VillageMailboxes reads. Structure starts are only set on a chunk
 * while it is being generated; a chunk loaded from the save gets its starts another way.
 */
@Mixin(LevelChunk.class)
public abstract class LevelChunkMixin implements FreshChunk {
    @Unique
    private boolean christmasHearthlight$fresh;

    @Inject(method = "setStartForStructure", at = @At("RETURN"))
    private void christmasHearthlight$generated(Structure structure, StructureStart start, CallbackInfo ci) {
        this.christmasHearthlight$fresh = true;
    }

    @Override
    public boolean christmasHearthlight$takeFresh() {
        boolean fresh = this.christmasHearthlight$fresh;
        this.christmasHearthlight$fresh = false;
        return fresh;
    }
}
