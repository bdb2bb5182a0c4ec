package com.solvozo.christmashearthlight.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.container.GiftBoxMenu;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;
import com.solvozo.christmashearthlight.tree.TreeRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** B1-B5: the tree, stockings, gift boxes, the feast and the decorations, used as a player uses them. */
class BlocksTest extends GameRun {
    private static final BlockPos BASE = new BlockPos(2, 64, 2);

    /** A right click on a face of a block, as the game runs it: the block first, then the item. */
    static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        ItemStack held = player.getMainHandItem();
        BlockState state = player.level().getBlockState(pos);
        InteractionResult result = player.isSecondaryUseActive() && !held.isEmpty() ? InteractionResult.PASS
                : state.useItemOn(held, player.level(), player, InteractionHand.MAIN_HAND, hit);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            result = state.useWithoutItem(player.level(), player, hit);
        }
        return result.consumesAction() || held.isEmpty() ? result : held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    private ServerPlayer holding(ItemStack stack) {
        ServerPlayer player = server.getPlayerList().getPlayerByName("Alice");
        player = player != null ? player : join("Alice", false);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    private List<ItemEntity> drops(BlockPos pos) {
        return server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
    }

    private static int count(List<ItemEntity> drops, Item item) {
        return drops.stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    private static ItemStack inInventory(ServerPlayer player, Item item) {
        return player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    private ServerPlayer plantTree() {
        ServerPlayer player = holding(new ItemStack(ModItems.TALL_CHRISTMAS_TREE.get()));
        assertEquals(InteractionResult.SUCCESS, click(player, BASE.below(), Direction.UP));
        return player;
    }

    @Test
    void treeTakesTwelveOrnamentsAStarAndLightsGivesMorningGiftsAndDropsAllOnBreak() {
        ServerLevel level = server.overworld();
        ServerPlayer player = plantTree();
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(BASE.above()).getValue(TallChristmasTreeBlock.HALF));
        player.setItemInHand(InteractionHand.MAIN_HAND, ChristmasOrnamentItem.of(DyeColor.LIME, 13));
        for (int i = 0; i < 12; i++) {
            assertEquals(InteractionResult.SUCCESS, click(player, i % 2 == 0 ? BASE : BASE.above(), Direction.NORTH));
        }
        click(player, BASE, Direction.NORTH);
        assertEquals(1, player.getMainHandItem().getCount(), "a full tree takes no 13th");
        assertEquals(12, ((TreeDecorBlockEntity) level.getBlockEntity(BASE)).count());
        holding(ItemStack.EMPTY);
        click(player, BASE.above(), Direction.NORTH);
        assertEquals(DyeColor.LIME, ChristmasOrnamentItem.color(inInventory(player, ModItems.CHRISTMAS_ORNAMENT.get())));
        holding(new ItemStack(ModItems.TREE_STAR.get()));
        click(player, BASE.above(), Direction.NORTH);
        assertTrue(TreeRegistry.get(level).near(BASE, 2).contains(BASE));
        holding(new ItemStack(ModItems.STRING_LIGHTS.get()));
        click(player, BASE.above(), Direction.NORTH);
        assertTrue(level.getBlockState(BASE).getValue(TallChristmasTreeBlock.LIT) && level.getBlockState(BASE.above()).getValue(TallChristmasTreeBlock.LIT));
        assertEquals(10, level.getBlockState(BASE).getLightEmission());

        ServerConfig.TREE_GIFT_CHANCE.set(1.0);
        level.setDayTime(24000L + 1000L);
        tick(100);
        List<BlockPos> boxes = level.changedBlocks().entrySet().stream()
                .filter(e -> e.getValue().is(ModBlocks.CHRISTMAS_GIFT_BOX.get())).map(e -> e.getKey()).toList();
        assertTrue(!boxes.isEmpty() && boxes.size() <= 3 && boxes.stream().allMatch(p -> p.distManhattan(BASE) <= 2), "gifts: " + boxes);
        ItemStack gift = ((GiftBoxBlockEntity) level.getBlockEntity(boxes.get(0))).takeGift();
        assertFalse(ItemContents.get(gift, 1, 0).isEmpty());

        level.destroyBlock(BASE, true);
        assertTrue(level.getBlockState(BASE.above()).isAir());
        assertFalse(TreeRegistry.get(level).near(BASE, 2).contains(BASE));
        List<ItemEntity> drops = drops(BASE);
        assertEquals(1, count(drops, ModItems.TALL_CHRISTMAS_TREE.get()));
        assertEquals(1, count(drops, ModItems.TREE_STAR.get()));
        assertEquals(1, count(drops, ModItems.STRING_LIGHTS.get()));
        assertEquals(11, count(drops, ModItems.CHRISTMAS_ORNAMENT.get()));
    }

    @Test
    void treeRules() {
        ServerLevel level = server.overworld();
        ServerPlayer player = plantTree();
        TreeDecorBlockEntity decor = (TreeDecorBlockEntity) level.getBlockEntity(BASE);
        decor.addOrnament(DyeColor.RED);
        // Anything that is no decoration leaves the ornaments hanging; a second star is no decoration.
        for (ItemStack other : List.of(new ItemStack(Items.STICK), new ItemStack(ModItems.TREE_STAR.get()), new ItemStack(ModItems.TREE_STAR.get()))) {
            holding(other);
            click(player, BASE, Direction.NORTH);
        }
        assertEquals(1, decor.count());
        assertEquals(1, player.getMainHandItem().getCount());
        // One try per morning, even when the roll fails; none after the morning.
        ServerConfig.TREE_GIFT_CHANCE.set(0.0);
        level.setDayTime(24000L);
        tick(100);
        ServerConfig.TREE_GIFT_CHANCE.set(1.0);
        tick(100);
        level.setDayTime(2 * 24000L + 3100L);
        tick(100);
        assertFalse(level.changedBlocks().values().stream().anyMatch(s -> s.is(ModBlocks.CHRISTMAS_GIFT_BOX.get())));
    }

    @Test
    void stockingFillsOncePerDayAndPopsItsGift() {
        ServerLevel level = server.overworld();
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, server);
        ServerConfig.STOCKING_GIFT_CHANCE.set(1.0);
        level.setBlock(BASE, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = holding(new ItemStack(ModItems.CHRISTMAS_STOCKING.get()));
        click(player, BASE, Direction.SOUTH);
        BlockPos stocking = BASE.south();
        tick(5);
        assertFalse(level.getBlockState(stocking).getValue(StockingBlock.FILLED), "placed today");
        level.setDayTime(24000L + 100L);
        tick(1);
        assertTrue(level.getBlockState(stocking).getValue(StockingBlock.FILLED));
        holding(ItemStack.EMPTY);
        assertEquals(InteractionResult.SUCCESS, click(player, stocking, Direction.SOUTH));
        assertFalse(drops(stocking).isEmpty());
        assertEquals(InteractionResult.PASS, click(player, stocking, Direction.SOUTH));
        tick(5);
        assertFalse(level.getBlockState(stocking).getValue(StockingBlock.FILLED), "once per day");
        level.setDayTime(2 * 24000L + 13000L);
        tick(5);
        assertFalse(level.getBlockState(stocking).getValue(StockingBlock.FILLED), "not at night");
        level.setDayTime(3 * 24000L);
        CommonConfig.STOCKING_GIFTS.set(false);
        tick(5);
        CommonConfig.STOCKING_GIFTS.set(true);
        assertFalse(level.getBlockState(stocking).getValue(StockingBlock.FILLED), "switched off");
    }

    @Test
    void giftBoxOpensItsMenuPlacesWithSneakAndGivesItsGiftBack() {
        ItemStack box = GiftBoxItem.withContents(new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()), new ItemStack(Items.DIAMOND, 2));
        ServerPlayer player = holding(box);
        player.gameMode.useItem(player, player.level(), box, InteractionHand.MAIN_HAND);
        GiftBoxMenu menu = assertInstanceOf(GiftBoxMenu.class, player.containerMenu);
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 2), menu.getSlot(0).getItem()));
        player.closeContainer();

        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, click(player, BASE.below(), Direction.UP));
        assertTrue(player.getMainHandItem().isEmpty());
        player.setShiftKeyDown(false);
        click(player, BASE, Direction.UP);
        assertTrue(server.overworld().getBlockState(BASE).isAir());
        ItemStack back = inInventory(player, ModItems.CHRISTMAS_GIFT_BOX.get());
        assertTrue(ItemContents.get(back, 1, 0).is(Items.DIAMOND));

        CommonConfig.GIFT_BOX_PLACING.set(false);
        holding(back);
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, click(player, BASE.below(), Direction.UP));
        CommonConfig.GIFT_BOX_PLACING.set(true);
        assertTrue(server.overworld().getBlockState(BASE).isAir());
    }

    @Test
    void feastServesSixTimesGivingAbsorptionToNearbyPlayersThenIsGone() {
        ServerLevel level = server.overworld();
        level.setBlock(BASE, ModBlocks.CHRISTMAS_FEAST.get().defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer eater = holding(ItemStack.EMPTY);
        ServerPlayer near = join("Bob", false);
        ServerPlayer far = join("Carol", false);
        far.snapTo(0.5, 64.0, 0.5 + ServerConfig.FEAST_SHARE_RADIUS.get() + 2.0);
        assertEquals(InteractionResult.PASS, click(eater, BASE, Direction.UP), "a full player does not eat");
        for (int i = 0; i < 6; i++) {
            eater.getFoodData().setFoodLevel(0);
            assertTrue(level.getBlockState(BASE).is(ModBlocks.CHRISTMAS_FEAST.get()));
            assertEquals(InteractionResult.SUCCESS, click(eater, BASE, Direction.UP));
        }
        assertTrue(level.getBlockState(BASE).isAir());
        assertTrue(eater.getFoodData().getFoodLevel() > 0);
        assertTrue(eater.hasEffect(MobEffects.ABSORPTION) && near.hasEffect(MobEffects.ABSORPTION));
        assertFalse(far.hasEffect(MobEffects.ABSORPTION));
    }

    @Test
    void decorationsHangOnWallsStandAndDropThemselves() {
        ServerLevel level = server.overworld();
        level.setBlock(BASE, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = holding(new ItemStack(ModItems.CHRISTMAS_WREATH.get()));
        assertEquals(InteractionResult.FAIL, click(player, BASE.below().offset(3, 0, 0), Direction.UP), "a wreath hangs on walls only");
        click(player, BASE, Direction.EAST);
        assertEquals(Direction.EAST, level.getBlockState(BASE.east()).getValue(WallDecorationBlock.FACING));
        holding(new ItemStack(ModItems.GIANT_CANDY_CANE.get()));
        click(player, BASE, Direction.WEST);
        assertTrue(level.getBlockState(BASE.west()).is(ModBlocks.WALL_GIANT_CANDY_CANE.get()));
        holding(new ItemStack(ModItems.GIANT_CANDY_CANE.get()));
        click(player, BASE.below().south(), Direction.UP);
        assertTrue(level.getBlockState(BASE.south()).is(ModBlocks.GIANT_CANDY_CANE.get()));
        for (var item : List.of(ModItems.PINE_GARLAND, ModItems.TOYMAKER_WORKBENCH, ModItems.GINGERBREAD_BRICKS)) {
            holding(new ItemStack(item.get()));
            click(player, BASE.below().north(), Direction.UP);
            assertTrue(level.getBlockState(BASE.north()).is(((net.minecraft.world.item.BlockItem) item.get()).getBlock()));
            level.destroyBlock(BASE.north(), true);
        }
        assertEquals(3, drops(BASE.north()).size());
        assertEquals(3, level.getBlockState(BASE.east()).getLightEmission());

        // Both canes drop the standing cane; a decoration falls off when its wall goes.
        level.destroyBlock(BASE.west(), true);
        level.destroyBlock(BASE.south(), true);
        assertEquals(2, count(drops(BASE), ModItems.GIANT_CANDY_CANE.get()));
        level.setBlock(BASE, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(level.getBlockState(BASE.east()).isAir());
    }
}
