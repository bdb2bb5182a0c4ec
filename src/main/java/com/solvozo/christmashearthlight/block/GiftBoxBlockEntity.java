/*
 * Keeps at most one gift item inside a placed gift box and saves it with the block. setGift copies
 * the stack and trims it to a single item. takeGift hands out the stored stack and clears the
 * slot. Removing the block drops whatever is still inside. Every change calls setChanged so the
 * new contents get saved.
 */
package com.solvozo.christmashearthlight.block;

import com.solvozo.christmashearthlight.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Holds the single gift stored in a gift box. */
public class GiftBoxBlockEntity extends BlockEntity {
    /**
     * Never null; ItemStack.EMPTY marks a box with nothing in it.
     */
    private ItemStack gift = ItemStack.EMPTY;

    public GiftBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GIFT_BOX.get(), pos, state);
    }

    public void setGift(ItemStack stack) {
        ItemStack boxed = stack.copy();
        // Caps the count at one. A stack of 16 is stored as 1, and a count of 0 stays 0.
        boxed.setCount(Math.min(1, boxed.getCount()));
        this.gift = boxed;
        this.setChanged();
    }

    public ItemStack takeGift() {
        // Returns the stored stack itself, and the field is reset, so a second call yields EMPTY.
        ItemStack out = gift;
        gift = ItemStack.EMPTY;
        this.setChanged();
        return out;
    }

    /** The gift, or the box itself when none was stored. */
    public ItemStack takeGiftOrEmptyBox() {
        ItemStack out = takeGift();
        return out.isEmpty() ? new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()) : out;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty box writes no Gift entry, and loading then falls back to EMPTY.
        if (!gift.isEmpty()) {
            output.store("Gift", ItemStack.CODEC, gift);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        gift = input.read("Gift", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Clearing the slot before dropping means the gift leaves the box only once, even if
        // another take follows.
        ItemStack stored = takeGift();
        if (level != null && !stored.isEmpty()) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.3, pos.getZ() + 0.5, stored);
        }
    }
}
