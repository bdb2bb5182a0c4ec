package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The two-block Christmas tree. The lower half keeps the decorations in a TreeDecorBlockEntity;
 * either half can be decorated. String lights set LIT on both halves.
 */
public class TallChristmasTreeBlock extends DoublePlantBlock implements EntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public TallChristmasTreeBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(HALF, DoubleBlockHalf.LOWER).setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(LIT);
    }

    /** Only the lower half holds the decorations. */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new TreeDecorBlockEntity(pos, state) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() || type != ModBlockEntities.TREE_DECOR.get() ? null
                : (BlockEntityTicker<T>) (BlockEntityTicker<TreeDecorBlockEntity>) TreeDecorBlockEntity::serverTick;
    }

    private static BlockPos lower(BlockState state, BlockPos pos) {
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos : pos.below();
    }

    /** Ornaments hang one by one, the star goes on top, string lights light the tree. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        BlockPos base = lower(state, pos);
        if (!(level.getBlockEntity(base) instanceof TreeDecorBlockEntity decor)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (stack.is(ModItems.CHRISTMAS_ORNAMENT.get())) {
            // A full tree takes no more.
            if (!decor.addOrnament(ChristmasOrnamentItem.color(stack))) {
                return InteractionResult.FAIL;
            }
        } else if (stack.is(ModItems.TREE_STAR.get()) && !decor.hasStar()) {
            decor.setStar(true);
        } else if (stack.is(ModItems.STRING_LIGHTS.get()) && !state.getValue(LIT)) {
            BlockState lower = level.getBlockState(base);
            BlockState upper = level.getBlockState(base.above());
            level.setBlock(base, lower.setValue(LIT, true), Block.UPDATE_ALL);
            if (upper.is(this)) {
                level.setBlock(base.above(), upper.setValue(LIT, true), Block.UPDATE_ALL);
            }
        } else {
            // Only an empty hand takes an ornament back; anything else is used as usual.
            return stack.isEmpty() ? InteractionResult.TRY_WITH_EMPTY_HAND : InteractionResult.PASS;
        }
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /** With nothing to put on, the last ornament hung comes back off. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(lower(state, pos)) instanceof TreeDecorBlockEntity decor)) {
            return InteractionResult.PASS;
        }
        DyeColor color = decor.removeOrnament();
        if (color == null) {
            return InteractionResult.PASS;
        }
        ItemStack ornament = ChristmasOrnamentItem.of(color, 1);
        if (!player.getInventory().add(ornament)) {
            player.drop(ornament, false, Prediction.SERVER_ONLY);
        }
        return InteractionResult.SUCCESS;
    }
}
