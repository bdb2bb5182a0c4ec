/*
 * Turns a loot roll into a filled gift box item and places such boxes on free ground around a
 * tree. placeAround collects the eight horizontal neighbours at the tree's height that can take a
 * block and shuffles them. It sets a gift box block on up to count of them and fills each box's
 * block entity with the result of rollGift. Particles mark each placed box, and one chime plays if
 * any box was placed.
 */
package com.solvozo.christmashearthlight.tree;

import com.solvozo.christmashearthlight.block.GiftBoxBlockEntity;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Rolling and placing the little presents trees scatter around themselves. */
public final class TreeGifts {
    public static final Identifier LOOT = Identifier.fromNamespaceAndPath("christmas_hearthlight", "gameplay/tree_gift");

    private TreeGifts() {
    }

    /** A gift box holding the first item rolled from the tree gift loot table (gingerbread if empty). */
    public static ItemStack rollGift(ServerLevel level, Vec3 at) {
        // The table is looked up from the server's reloadable registries on every call.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, LOOT));
        // Only the origin is supplied, under the chest parameter set.
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, at).create(LootContextParamSets.CHEST);
        List<ItemStack> items = table.getRandomItems(params);
        // Only the first rolled stack is used; any further stacks the table yields are ignored. An
        // empty roll falls back to three gingerbread men.
        ItemStack inside = items.isEmpty() ? new ItemStack(ModItems.GINGERBREAD_MAN.get(), 3) : items.get(0);
        return GiftBoxItem.withContents(new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()), inside);
    }

    /** Place gift boxes on open ground around {@code base}. Returns how many were placed. */
    public static int placeAround(ServerLevel level, BlockPos base, RandomSource random, int count) {
        List<BlockPos> spots = new ArrayList<>();
        // Candidates are the eight cells around base at the same height, excluding base itself.
        // Each must be loaded, replaceable and fluid-free, and must sit on a block whose top face
        // is sturdy.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos p = base.offset(dx, 0, dz);
                if (level.isLoaded(p) && level.getBlockState(p).canBeReplaced()
                        && level.getFluidState(p).isEmpty()
                        && level.getBlockState(p.below()).isFaceSturdy(level, p.below(), Direction.UP)) {
                    spots.add(p);
                }
            }
        }
        // Collections.shuffle takes a java.util.Random, so one is seeded from the given
        // RandomSource, which keeps the order drawn from that source.
        Collections.shuffle(spots, new Random(random.nextLong()));
        int placed = 0;
        for (BlockPos p : spots) {
            // Stops after count placements. With fewer free spots than count, every free spot gets
            // a box, and a count of zero or less places nothing.
            if (placed >= count) break;
            level.setBlock(p, ModBlocks.CHRISTMAS_GIFT_BOX.get().defaultBlockState(), Block.UPDATE_ALL);
            // If the block entity there is not a GiftBoxBlockEntity, the box stays empty but still
            // counts as placed.
            if (level.getBlockEntity(p) instanceof GiftBoxBlockEntity box) {
                box.setGift(rollGift(level, Vec3.atCenterOf(p)));
            }
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, 6, 0.3, 0.3, 0.3, 0);
            placed++;
        }
        if (placed > 0) {
            // Plays one chime for the whole batch at the tree, and none when no spot was free.
            level.playSound(null, base, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.0f, 1.2f);
        }
        return placed;
    }
}
