/*
 * Uses the tree, stockings, gift boxes, feast and decorations through GameRun's click path, the
 * block first and then the item, and lets time pass with setDayTime and tick. Alice joins on the
 * first click made through the private helper, and inInventory searches only her non-equipment
 * slots. Where a test switches a common feature off, it switches it back on before asserting, so a
 * failed assert leaves the other tests with the feature on.
 */
package com.solvozo.christmashearthlight.block;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.container.GiftBoxMenu;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** B1-B5: the tree, stockings, gift boxes, the feast and the decorations, used as a player uses them. */
class BlocksTest extends GameRun {
    private static final BlockPos BASE = new BlockPos(2, 64, 2);
    private ServerPlayer alice;

    /** Alice clicks with the stack in her hand. */
    private InteractionResult click(ItemStack stack, BlockPos pos, Direction face) {
        // Alice joins on the first call only and is reused after that; a test that never clicks
        // through this helper has no alice.
        alice = alice != null ? alice : join("Alice", false);
        alice.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return click(alice, pos, face);
    }

    private ItemStack inInventory(Item item) {
        // Gives the first matching stack or EMPTY, never null, so callers can pass the result
        // straight on.
        return alice.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    @Test
    void treeTakesTwelveOrnamentsAStarAndLightsGivesMorningGiftsAndDropsAllOnBreak() {
        ServerLevel level = server.overworld();
        // The tall tree is placed on the block below BASE, so its parts sit at BASE and
        // BASE.above(), and both take decorations.
        assertEquals(InteractionResult.SUCCESS, click(new ItemStack(ModItems.TALL_CHRISTMAS_TREE.get()), BASE.below(), Direction.UP));
        alice.setItemInHand(InteractionHand.MAIN_HAND, ChristmasOrnamentItem.of(DyeColor.LIME, 13));
        // Thirteen clicks alternate between the two parts; one ornament stays in hand because the
        // tree holds twelve in all.
        for (int i = 0; i < 13; i++) {
            click(alice, i % 2 == 0 ? BASE : BASE.above(), Direction.NORTH);
        }
        assertEquals(1, alice.getMainHandItem().getCount(), "a full tree takes no 13th");
        // An empty-hand click takes one ornament back, leaving eleven on the tree, which is why
        // eleven drop at the end.
        click(ItemStack.EMPTY, BASE.above(), Direction.NORTH);
        assertEquals(DyeColor.LIME, ChristmasOrnamentItem.color(inInventory(ModItems.CHRISTMAS_ORNAMENT.get())));
        click(new ItemStack(ModItems.TREE_STAR.get()), BASE.above(), Direction.NORTH);
        click(new ItemStack(ModItems.STRING_LIGHTS.get()), BASE.above(), Direction.NORTH);

        ServerConfig.TREE_GIFT_CHANCE.set(1.0);
        // Day time 24000 + 1000 is the second day, 1000 ticks into its morning, and a chance of
        // 1.0 makes the morning roll succeed.
        level.setDayTime(24000L + 1000L);
        tick(100);
        List<BlockPos> boxes = placed(ModBlocks.CHRISTMAS_GIFT_BOX.get());
        // Between one and three boxes, each within Manhattan distance 2 of the trunk.
        assertTrue(!boxes.isEmpty() && boxes.size() <= 3 && boxes.stream().allMatch(p -> p.distManhattan(BASE) <= 2), boxes.toString());
        // The first box's gift must hold something.
        assertFalse(ItemContents.get(((GiftBoxBlockEntity) level.getBlockEntity(boxes.get(0))).takeGift(), 1, 0).isEmpty());

        // Breaking the lower part takes the upper part with it and drops the tree, the star, the
        // lights and the eleven ornaments left.
        level.destroyBlock(BASE, true);
        assertTrue(level.getBlockState(BASE.above()).isAir());
        assertEquals(List.of(1, 1, 1, 11), List.of(dropped(BASE, ModItems.TALL_CHRISTMAS_TREE.get()), dropped(BASE, ModItems.TREE_STAR.get()),
                dropped(BASE, ModItems.STRING_LIGHTS.get()), dropped(BASE, ModItems.CHRISTMAS_ORNAMENT.get())));
    }

    @Test
    void treeRules() {
        ServerLevel level = server.overworld();
        click(new ItemStack(ModItems.TALL_CHRISTMAS_TREE.get()), BASE.below(), Direction.UP);
        // The tree's decorations are kept by the block entity at BASE, the lower part.
        TreeDecorBlockEntity decor = (TreeDecorBlockEntity) level.getBlockEntity(BASE);
        decor.addOrnament(DyeColor.RED);
        // Anything that is no decoration leaves the ornaments hanging; a second star is no decoration.
        for (Item other : List.of(Items.STICK, ModItems.TREE_STAR.get(), ModItems.TREE_STAR.get())) {
            click(new ItemStack(other), BASE, Direction.NORTH);
        }
        // The single red ornament is all that hangs, and the refused second star is still in hand.
        assertEquals(1, decor.count());
        assertEquals(1, alice.getMainHandItem().getCount());
        // One try per morning, even when the roll fails; none after the morning.
        ServerConfig.TREE_GIFT_CHANCE.set(0.0);
        // With chance 0 the first morning's roll is used up, so raising the chance the same
        // morning gives nothing, and time 2 * 24000 + 3100 already counts as after that day's
        // morning.
        level.setDayTime(24000L);
        tick(100);
        ServerConfig.TREE_GIFT_CHANCE.set(1.0);
        tick(100);
        level.setDayTime(2 * 24000L + 3100L);
        tick(100);
        assertTrue(placed(ModBlocks.CHRISTMAS_GIFT_BOX.get()).isEmpty());
    }

    @Test
    void stockingFillsOncePerDayAndPopsItsGift() {
        ServerLevel level = server.overworld();
        // A random tick speed of 4096 makes a random tick on the stocking very likely within the
        // two ticks each step waits.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, server);
        ServerConfig.STOCKING_GIFT_CHANCE.set(1.0);
        level.setBlock(BASE, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The stocking hangs on the south face of the stone, so it sits at BASE.south().
        click(new ItemStack(ModItems.CHRISTMAS_STOCKING.get()), BASE, Direction.SOUTH);
        BlockPos stocking = BASE.south();
        List<String> days = new java.util.ArrayList<>();
        // Placed today; the next morning; used; the same day; the night after; a day switched off.
        for (long time : new long[] {5, 24100, -1, 24200, 2 * 24000 + 13000, 3 * 24000}) {
            // A time of -1 marks the step where the stocking is clicked instead of the clock being
            // set.
            if (time < 0) {
                // An empty-hand click pops the gift and gives SUCCESS; a second click on the now
                // empty stocking gives PASS.
                days.add(click(ItemStack.EMPTY, stocking, Direction.SOUTH) + "," + click(alice, stocking, Direction.SOUTH));
                continue;
            }
            // The feature is on for every step before 3 * 24000 and off at that time, so that
            // morning must not fill the stocking.
            CommonConfig.STOCKING_GIFTS.set(time < 3 * 24000);
            level.setDayTime(time);
            tick(2);
            days.add(String.valueOf(level.getBlockState(stocking).getValue(StockingBlock.FILLED)));
        }
        CommonConfig.STOCKING_GIFTS.set(true);
        assertEquals(List.of("false", "true", "SUCCESS,PASS", "false", "false", "false"), days);
        // The popped gift lies as an item entity within one block of the stocking.
        assertFalse(server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(stocking).inflate(1)).isEmpty());
    }

    @Test
    void giftBoxOpensItsMenuPlacesWithSneakAndGivesItsGiftBack() {
        // The box holds two diamonds before it is used.
        ItemStack box = GiftBoxItem.withContents(new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()), new ItemStack(Items.DIAMOND, 2));
        // Without sneaking, a click on a block face must leave the box unplaced.
        click(box, BASE.below(), Direction.UP);
        assertTrue(server.overworld().getBlockState(BASE).isAir(), "placed only when sneaking");
        // Using the box in the air opens GiftBoxMenu, whose slot 0 shows the two diamonds.
        alice.gameMode.useItem(alice, alice.level(), box, InteractionHand.MAIN_HAND);
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 2), ((GiftBoxMenu) alice.containerMenu).getSlot(0).getItem()));
        alice.closeContainer();

        alice.setShiftKeyDown(true);
        // A sneaking click places the box and uses up the stack in hand.
        assertEquals(InteractionResult.SUCCESS, click(alice, BASE.below(), Direction.UP));
        assertTrue(alice.getMainHandItem().isEmpty());
        alice.setShiftKeyDown(false);
        // A click without sneaking on the placed box removes it and returns it to the inventory
        // with the diamonds still inside.
        click(alice, BASE, Direction.UP);
        assertTrue(server.overworld().getBlockState(BASE).isAir());
        ItemStack back = inInventory(ModItems.CHRISTMAS_GIFT_BOX.get());
        assertTrue(ItemContents.get(back, 1, 0).is(Items.DIAMOND));

        // With GIFT_BOX_PLACING off, even a sneaking click places nothing.
        CommonConfig.GIFT_BOX_PLACING.set(false);
        alice.setShiftKeyDown(true);
        click(back, BASE.below(), Direction.UP);
        CommonConfig.GIFT_BOX_PLACING.set(true);
        assertTrue(server.overworld().getBlockState(BASE).isAir(), "placing switched off");
    }

    @Test
    void feastFeedsOnlyTheHungryAndSharesAbsorptionWithinItsRadius() {
        ServerLevel level = server.overworld();
        level.setBlock(BASE, ModBlocks.CHRISTMAS_FEAST.get().defaultBlockState(), Block.UPDATE_ALL);
        // Alice is fully fed when she joins, so the feast turns her away with PASS.
        assertEquals(InteractionResult.PASS, click(ItemStack.EMPTY, BASE, Direction.UP), "a full player does not eat");
        ServerPlayer near = join("Bob", false);
        ServerPlayer far = join("Carol", false);
        // Carol is moved two blocks past FEAST_SHARE_RADIUS along z from near the feast; Bob stays
        // where he joined.
        far.snapTo(0.5, 64.0, 0.5 + ServerConfig.FEAST_SHARE_RADIUS.get() + 2.0);
        // Emptying Alice's hunger lets her eat, and the absorption she gets is shared with players
        // inside the radius.
        alice.getFoodData().setFoodLevel(0);
        click(alice, BASE, Direction.UP);
        assertTrue(near.hasEffect(MobEffects.ABSORPTION));
        assertFalse(far.hasEffect(MobEffects.ABSORPTION));
    }

    @Test
    void decorationsHangOnWallsStandAndDropThemselves() {
        ServerLevel level = server.overworld();
        level.setBlock(BASE, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Clicking the top face of floor ground with the wreath gives FAIL; the wreath stays in
        // hand for the next click.
        assertEquals(InteractionResult.FAIL, click(new ItemStack(ModItems.CHRISTMAS_WREATH.get()), BASE.below().offset(2, 0, 0), Direction.UP), "walls only");
        // The same wreath goes on the stone's east face, faces east and gives light level 3.
        click(alice, BASE, Direction.EAST);
        assertEquals(Direction.EAST, level.getBlockState(BASE.east()).getValue(WallDecorationBlock.FACING));
        assertEquals(3, level.getBlockState(BASE.east()).getLightEmission());
        // The candy cane becomes the wall variant on a wall face and the standing block on a
        // floor.
        click(new ItemStack(ModItems.GIANT_CANDY_CANE.get()), BASE, Direction.WEST);
        assertTrue(level.getBlockState(BASE.west()).is(ModBlocks.WALL_GIANT_CANDY_CANE.get()));
        click(new ItemStack(ModItems.GIANT_CANDY_CANE.get()), BASE.below().south(), Direction.UP);
        assertTrue(level.getBlockState(BASE.south()).is(ModBlocks.GIANT_CANDY_CANE.get()));
        // Each of these blocks, placed on the floor north of BASE and broken, must drop exactly
        // one of its own item.
        for (Item item : List.of(ModItems.PINE_GARLAND.get(), ModItems.TOYMAKER_WORKBENCH.get(), ModItems.GINGERBREAD_BRICKS.get())) {
            click(new ItemStack(item), BASE.below().north(), Direction.UP);
            level.destroyBlock(BASE.north(), true);
            assertEquals(1, dropped(BASE.north(), item), item.toString());
        }
        // A single slab drops one, a double slab two.
        for (SlabType type : List.of(SlabType.BOTTOM, SlabType.DOUBLE)) {
            level.setBlock(BASE.north(), ModBlocks.SNOW_BRICK_SLAB.get().defaultBlockState().setValue(SlabBlock.TYPE, type), Block.UPDATE_ALL);
            level.destroyBlock(BASE.north(), true);
        }
        // One from the bottom slab and two from the double slab make three.
        assertEquals(3, dropped(BASE.north(), ModItems.SNOW_BRICK_SLAB.get()));
        // Both canes drop the standing cane; a decoration falls off when its wall goes.
        level.destroyBlock(BASE.west(), true);
        level.destroyBlock(BASE.south(), true);
        assertEquals(2, dropped(BASE, ModItems.GIANT_CANDY_CANE.get()));
        level.setBlock(BASE, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(level.getBlockState(BASE.east()).isAir());
        // A new standing cane is placed, and then the block under it is removed.
        click(new ItemStack(ModItems.GIANT_CANDY_CANE.get()), BASE.below().south(), Direction.UP);
        level.setBlock(BASE.below().south(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(level.getBlockState(BASE.south()).isAir(), "a standing cane falls with its floor");
    }
}
