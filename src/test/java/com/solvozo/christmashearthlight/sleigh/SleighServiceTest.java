/*
 * Tests Santa's sleigh, which flies its route from its own tick. The sleigh command sends it to a
 * starred tall tree, where it leaves gift-box blocks close to the tree before leaving. The rules
 * test checks three things: spectators are not visited, and a nightly roll with chance 1 sends one
 * sleigh to each distant group of players and hands the gifts over as items when there is no tree;
 * no sleigh comes the next night. sleighs lists the live sleigh entities in the overworld.
 */
package com.solvozo.christmashearthlight.sleigh;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.block.TallChristmasTreeBlock;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.entity.SantaSleighEntity;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

/** W4: Santa's sleigh, sent by command or by the nightly roll, flies its route from its own tick. */
class SleighServiceTest extends GameRun {
    private List<SantaSleighEntity> sleighs() {
        // Removed entities are filtered out, so a sleigh that has flown off no longer counts.
        return server.overworld().getAllEntities().stream().filter(e -> e instanceof SantaSleighEntity && !e.isRemoved())
                .map(e -> (SantaSleighEntity) e).toList();
    }

    @Test
    void sleighCommandVisitsAStarredTreeLeavesGiftsAndFliesOff() throws Exception {
        ServerLevel level = server.overworld();
        BlockPos tree = new BlockPos(6, 64, 6);
        Block block = ModBlocks.TALL_CHRISTMAS_TREE.get();
        level.setBlock(tree, block.defaultBlockState(), Block.UPDATE_ALL);
        // The upper half is placed too, so the tree is complete; the star is then set on the lower
        // half's block entity.
        level.setBlock(tree.above(), block.defaultBlockState().setValue(TallChristmasTreeBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        ((TreeDecorBlockEntity) level.getBlockEntity(tree)).setStar(true);
        ServerPlayer alice = join("Alice", true);

        // The command returns 1 when a sleigh is sent and 0 when there is no one to visit.
        assertEquals(1, run(alice, "xmas sleigh"));
        assertTrue(said(alice).contains("Santa's sleigh is on its way.") && said(alice).contains("Santa is flying by!"), said(alice));
        // 800 ticks cover the approach, the drop and the departure.
        tick(800);
        List<BlockPos> boxes = placed(ModBlocks.CHRISTMAS_GIFT_BOX.get());
        assertTrue(boxes.size() >= 1);
        // Every gift box lands within a Manhattan distance of 2 from the tree's base.
        assertTrue(boxes.stream().allMatch(p -> p.distManhattan(tree) <= 2));
        assertTrue(sleighs().isEmpty(), "the sleigh left");
    }

    @Test
    void sleighRules() throws Exception {
        ServerPlayer alice = join("Alice", true);
        alice.setGameMode(GameType.SPECTATOR);
        assertEquals(0, run(alice, "xmas sleigh"));
        assertTrue(said(alice).contains("No players for the sleigh to visit."), "spectators are not visited");
        alice.setGameMode(GameType.SURVIVAL);
        // Bob stands 500 blocks away from Alice, far enough to form a second group.
        join("Bob", false).snapTo(500.5, 64.0, 0.5);

        // The nightly roll at nightfall; without trees each group of players is visited on its own.
        ServerConfig.SLEIGH_NIGHT_CHANCE.set(1.0);
        // The roll runs as the time passes 13499, so a single tick triggers it.
        server.overworld().setDayTime(13499L);
        tick(1);
        assertEquals(2, sleighs().size());
        tick(800);
        // Without a tree no gift-box block is placed; Alice gets the gift in her inventory or as a
        // dropped item within 3 blocks.
        assertEquals(List.of(), placed(ModBlocks.CHRISTMAS_GIFT_BOX.get()));
        assertTrue(alice.getInventory().hasAnyMatching(s -> s.is(ModItems.CHRISTMAS_GIFT_BOX.get()))
                || !server.overworld().getEntitiesOfClass(ItemEntity.class, alice.getBoundingBox().inflate(3)).isEmpty());
        // The next nightfall is too soon after the last flight.
        server.overworld().setDayTime(24000L + 13499L);
        // One day later the roll runs again, but the last flight was too recent for a sleigh to be
        // sent.
        tick(1);
        assertEquals(0, sleighs().size());
    }
}
