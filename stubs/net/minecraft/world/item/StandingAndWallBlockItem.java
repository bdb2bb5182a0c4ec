// Stand-in for the game's floor-or-wall block item (the game is not served here).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        // The game tries the wall block for each direction the player is looking, not only the
        // clicked face as this stub does.
        BlockState wall = context.getClickedFace().getAxis().isHorizontal() ? wallBlock.getStateForPlacement(context) : null;
        if (wall != null && wall.canSurvive(context.getLevel(), context.getClickedPos())
                && context.getClickedFace() != attachmentDirection) {
            return wall;
        }
        return super.getPlacementState(context);
    }
}
