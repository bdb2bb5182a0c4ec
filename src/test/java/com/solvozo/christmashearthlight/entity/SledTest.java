/*
 * Covers the two-seat sled: placing it from its item on snow, seating riders in order, breaking it
 * back into its item, sliding on snow compared with other ground, and a creative break that drops
 * nothing. sledAt builds a sled with reason COMMAND at y 64 and adds it to the overworld without
 * going through the item.
 */
package com.solvozo.christmashearthlight.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** E2: the two-seat sled. */
class SledTest extends GameRun {
    private SledEntity sledAt(double x, double z) {
        SledEntity sled = ModEntities.SLED.get().create(server.overworld(), EntitySpawnReason.COMMAND);
        sled.snapTo(x, 64.0, z, 0.0F, 0.0F);
        server.overworld().addFreshEntity(sled);
        return sled;
    }

    @Test
    void aSledPlacedOnSnowSeatsTwoAndBreaksIntoItsItem() {
        ServerPlayer ann = join("Ann", false);
        ServerPlayer ben = join("Ben", false);
        ServerPlayer cat = join("Cat", false);
        ServerLevel level = server.overworld();
        // The snow block's top is at y 64, where the placed sled is expected to stand.
        BlockPos snow = new BlockPos(0, 63, 5);
        level.setBlockAndUpdate(snow, Blocks.SNOW_BLOCK.defaultBlockState());
        ann.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLED.get()));
        // Clicking the top face uses up the item and leaves the sled centred on the block at (0.5,
        // 64, 5.5).
        click(ann, snow, Direction.UP);
        assertTrue(ann.getMainHandItem().isEmpty());
        SledEntity sled = level.getEntitiesOfClass(SledEntity.class, new AABB(snow).inflate(1)).get(0);
        assertEquals(new Vec3(0.5, 64.0, 5.5), sled.position());

        // The first two riders get CONSUME, and the third gets PASS because both seats are taken.
        assertEquals(InteractionResult.CONSUME, sled.interact(ann, InteractionHand.MAIN_HAND, Vec3.ZERO));
        assertEquals(InteractionResult.CONSUME, sled.interact(ben, InteractionHand.MAIN_HAND, Vec3.ZERO));
        assertEquals(InteractionResult.PASS, sled.interact(cat, InteractionHand.MAIN_HAND, Vec3.ZERO));
        // After a tick the seats are placed: Ann, first in, sits at lower z than the sled, Ben at
        // higher z.
        tick(1);
        assertEquals(List.of(ann, ben), sled.getPassengers());
        assertTrue(ann.getZ() < sled.getZ() && sled.getZ() < ben.getZ(), "the first rider sits behind");

        // One point of player damage from a non-rider removes the sled, unseats Ann and drops the
        // sled item near the block.
        sled.hurtServer(level, level.damageSources().playerAttack(cat), 1.0F);
        assertTrue(sled.isRemoved());
        assertFalse(ann.isPassenger());
        assertTrue(dropped(snow, ModItems.SLED.get()) > 0);
    }

    @Test
    void aSledSlidesFarOnSnowButSoonStopsOnGrass() {
        // A snow lane at x 0 for z 0 to 29; the sled at x 5.5 stays on the level's own ground.
        for (int z = 0; z < 30; z++) {
            server.overworld().setBlockAndUpdate(new BlockPos(0, 63, z), Blocks.SNOW_BLOCK.defaultBlockState());
        }
        SledEntity onSnow = sledAt(0.5, 0.5);
        SledEntity onGrass = sledAt(5.5, 0.5);
        // One tick to settle, then both get the same push of 0.5 along z.
        tick(1);
        onSnow.setDeltaMovement(0, 0, 0.5);
        onGrass.setDeltaMovement(0, 0, 0.5);
        tick(20);
        // After 20 ticks the snow sled must have covered more than three times the other's
        // distance.
        assertTrue(onSnow.getZ() - 0.5 > 3 * (onGrass.getZ() - 0.5), onSnow.getZ() + " / " + onGrass.getZ());
    }

    @Test
    void aCreativePlayerBreaksASledWithoutADrop() {
        ServerPlayer ann = join("Ann", false);
        ann.setGameMode(GameType.CREATIVE);
        SledEntity sled = sledAt(0.5, 3.5);
        // A hit from a creative player removes the sled and leaves no item entity within two
        // blocks.
        sled.hurtServer(server.overworld(), server.overworld().damageSources().playerAttack(ann), 1.0F);
        assertTrue(sled.isRemoved());
        assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(sled.blockPosition()).inflate(2)).isEmpty());
    }
}
