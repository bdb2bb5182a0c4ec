package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A Christmas feast set on the table. A hungry player eats a serving with an empty hand; it lasts
 * six servings. Each serving gives absorption to the eater and to the players sitting near.
 */
public class ChristmasFeastBlock extends Block {
    public static final int SERVINGS = 6;
    /** Servings already eaten, 0 to 5; the sixth empties the table. */
    public static final IntegerProperty SERVED = IntegerProperty.create("served", 0, SERVINGS - 1);
    private static final FoodProperties SERVING = new FoodProperties.Builder().nutrition(4).saturationModifier(0.5F).build();
    private static final VoxelShape SHAPE = Block.box(1.0, 0.0, 1.0, 15.0, 8.0, 15.0);

    public ChristmasFeastBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(SERVED, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SERVED);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!player.canEat(false)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        player.getFoodData().eat(SERVING);
        double radius = ServerConfig.FEAST_SHARE_RADIUS.get();
        for (Player near : level.players()) {
            if (near == player || near.distanceToSqr(player) <= radius * radius) {
                near.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 1200, 0));
            }
        }
        int served = state.getValue(SERVED) + 1;
        if (served >= SERVINGS) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state.setValue(SERVED, served), Block.UPDATE_ALL);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
