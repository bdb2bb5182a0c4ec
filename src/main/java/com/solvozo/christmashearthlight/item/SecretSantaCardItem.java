/*
 * Secret Santa cards that carry a target's UUID, name and round number in the stack's tag. create
 * writes all three, and the tooltip reads back only the name, showing it in gold followed by a
 * gray italic hint line. The card always glints.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.container.ItemData;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A card naming the player's Secret Santa target for a round; the target's name
 * is shown in the tooltip.
 */
public class SecretSantaCardItem extends Item {

    /**
     * Target and Round are written by create but not read in this class; only TargetName feeds the
     * tooltip.
     */
    public static final String TAG_TARGET = "Target";
    public static final String TAG_TARGET_NAME = "TargetName";
    public static final String TAG_ROUND = "Round";

    public SecretSantaCardItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(UUID target, String targetName, int round) {
        ItemStack stack = new ItemStack(ModItems.SECRET_SANTA_CARD.get());
        CompoundTag tag = new CompoundTag();
        tag.store(TAG_TARGET, UUIDUtil.CODEC, target);
        tag.putString(TAG_TARGET_NAME, targetName);
        tag.putInt(TAG_ROUND, round);
        ItemData.set(stack, tag);
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = ItemData.tag(stack);
        // Cards without data or without a stored name show no tooltip lines at all, not even the
        // hint.
        if (tag == null || !tag.contains(TAG_TARGET_NAME)) return;
        // The stored name fills the translation's single argument.
        tooltip.accept(Component.translatable(
                        "tooltip.christmas_hearthlight.secret_santa_target",
                        tag.getStringOr(TAG_TARGET_NAME, ""))
                .withStyle(ChatFormatting.GOLD));
        tooltip.accept(Component.translatable(
                        "tooltip.christmas_hearthlight.secret_santa_how")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Every card glints, whatever its data.
        return true;
    }
}
