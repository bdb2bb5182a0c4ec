// Stand-in for the game's vanilla blocks (the game is not served here): the ones the mod and the stand-in name.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision().noLootTable().replaceable());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block DIRT = register("dirt", Block::new, BlockBehaviour.Properties.of());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block SNOW = register("snow", SnowLayerBlock::new, BlockBehaviour.Properties.of().replaceable().noCollision());
    public static final Block SNOW_BLOCK = register("snow_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block POWDER_SNOW = register("powder_snow", Block::new, BlockBehaviour.Properties.of().noCollision());
    /**
     * Plain block here, while the game's ice has its own class.
     */
    public static final Block ICE = register("ice", Block::new, BlockBehaviour.Properties.of());
    public static final Block PACKED_ICE = register("packed_ice", Block::new, BlockBehaviour.Properties.of());
    public static final Block RED_SHULKER_BOX = register("red_shulker_box", ShulkerBoxBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, BlockBehaviour.Properties.of());

    static {
        // Each tag holds only the blocks bound here, while the game's tags have more members, such
        // as podzol and mycelium in dirt or blue ice in ice.
        BlockTags.DIRT.bind(DIRT, GRASS_BLOCK);
        BlockTags.ANIMALS_SPAWNABLE_ON.bind(GRASS_BLOCK);
        BlockTags.ICE.bind(ICE, PACKED_ICE);
        BlockTags.SNOW.bind(SNOW, SNOW_BLOCK, POWDER_SNOW);
    }

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
