/*
 * Checks that ice skates on the feet multiply movement speed by 1.6 only while the wearer stands
 * over ice. The test puts the skates on, places an ice block at y 63, and calls the skater tick by
 * hand twice: once on the ice and once after moving the player away.
 */
package com.solvozo.christmashearthlight.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvozo.christmashearthlight.GameRun;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** B8: ice skates are faster on ice. */
class IceSkatesTest extends GameRun {
    @Test
    void skatesGiveTheSpeedBonusOnIceOnly() {
        ServerPlayer alice = join("Alice", false);
        alice.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.ICE_SKATES.get()));
        server.overworld().setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.ICE.defaultBlockState());
        tick(1);
        // LivingEntityMixin runs this at the end of every living entity's tick.
        IceSkatesItem.tickSkater(alice);
        // A base speed of 0.1 times the skate factor of 1.6 gives 0.16; the 1e-9 tolerance absorbs
        // floating-point error in the product.
        assertEquals(0.1 * 1.6, alice.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        // Moving to x 3.5 puts the player over a block other than the placed ice, so the next call
        // must take the bonus off again.
        alice.snapTo(3.5, 64.0, 0.5);
        IceSkatesItem.tickSkater(alice);
        assertEquals(0.1, alice.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }
}
