package com.solvozo.christmashearthlight.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A flat decoration hung on the side of a block: the wreath, the string lights, the wall candy
 * cane and (through StockingBlock) the stockings. FACING points away from the wall.
 */
public class WallDecorationBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * The decoration's outline for each facing, built from one rectangle (x1, y1)-(x2, y2) in
     * pixels laid against the wall and {@code depth} pixels thick.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    public WallDecorationBlock(Properties properties, double x1, double y1, double x2, double y2, double depth) {
        super(properties);
        shapes.put(Direction.NORTH, Block.box(x1, y1, 16.0 - depth, x2, y2, 16.0));
        shapes.put(Direction.SOUTH, Block.box(16.0 - x2, y1, 0.0, 16.0 - x1, y2, depth));
        shapes.put(Direction.WEST, Block.box(16.0 - depth, y1, 16.0 - x2, 16.0, y2, 16.0 - x1));
        shapes.put(Direction.EAST, Block.box(0.0, y1, x1, depth, y2, x2));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.getValue(FACING));
    }

    /** Hangs on the clicked side of a block; clicking the top or bottom of one places nothing. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        if (!face.getAxis().isHorizontal()) {
            return null;
        }
        BlockState state = defaultBlockState().setValue(FACING, face);
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    /** The block it hangs on must offer a solid face. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        BlockPos wall = pos.relative(facing.getOpposite());
        return level.getBlockState(wall).isFaceSturdy(level, wall, facing);
    }

    /** Falls off when its wall goes. */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState() : state;
    }
}
