package com.solvozo.christmashearthlight.mixin;

import com.solvozo.christmashearthlight.worldgen.FreshChunk;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives chunks the fresh flag VillageMailboxes reads. A chunk is built from its proto chunk only
 * when its generation finishes; a chunk read back from the save is built another way.
 */
@Mixin(LevelChunk.class)
public abstract class LevelChunkMixin implements FreshChunk {
    @Unique
    private boolean christmasHearthlight$fresh;

    @Inject(method = "<init>(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/level/chunk/ProtoChunk;Lnet/minecraft/world/level/chunk/LevelChunk$PostLoadProcessor;)V",
            at = @At("TAIL"))
    private void christmasHearthlight$generated(ServerLevel level, ProtoChunk proto, LevelChunk.PostLoadProcessor postLoad, CallbackInfo ci) {
        this.christmasHearthlight$fresh = true;
    }

    @Override
    public boolean christmasHearthlight$takeFresh() {
        boolean fresh = this.christmasHearthlight$fresh;
        this.christmasHearthlight$fresh = false;
        return fresh;
    }
}
