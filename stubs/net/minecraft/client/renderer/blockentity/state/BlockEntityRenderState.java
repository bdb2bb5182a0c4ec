// Stand-in for the game's block entity render state (the game is not served here): where the block is and its light.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public BlockPos blockPos = BlockPos.ZERO;
    public int lightCoords = 0xF000F0;

    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state,
                                   ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        state.blockPos = blockEntity.getBlockPos();
        if (blockEntity.getLevel() != null) {
            state.lightCoords = blockEntity.getLevel().getBrightness(LightLayer.BLOCK, state.blockPos) << 4
                    | blockEntity.getLevel().getBrightness(LightLayer.SKY, state.blockPos) << 20;
        }
    }
}
