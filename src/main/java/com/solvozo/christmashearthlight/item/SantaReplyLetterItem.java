/*
 * Builds Santa's reply letters and opens them on the client. Both factory methods write an
 * activity id and a recipient name into a tag stored on the stack through ItemData, and use reads
 * the same keys back and hands them to a client hook that opens the reply screen. The item always
 * glints and shows one red tooltip line, whatever data it carries.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.client.ClientHooks;
import com.solvozo.christmashearthlight.container.ItemData;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.solvozo.christmashearthlight.platform.Dist;
import com.solvozo.christmashearthlight.platform.DistExecutor;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Santa's answer. The Activity and recipient ride in the stack's data; using the
 * item on the client opens the reply screen.
 */
public class SantaReplyLetterItem extends Item {

    /**
     * Tag keys written by create and createNaughty and read back in use, so renaming one breaks
     * stacks already holding the old key.
     */
    public static final String TAG_ACTIVITY = "Activity";
    public static final String TAG_TO = "To";

    /** Activity id used for the naughty reply. */
    public static final String NAUGHTY = "naughty";

    public SantaReplyLetterItem(Properties properties) {
        super(properties);
    }

    /**
     * The activity is stored by its id string rather than as the enum-like object, so use can pass
     * it straight to the screen.
     */
    public static ItemStack create(SantaActivity activity, String to) {
        ItemStack stack = new ItemStack(ModItems.SANTA_REPLY_LETTER.get());
        CompoundTag tag = new CompoundTag();
        tag.putString(TAG_ACTIVITY, activity.id());
        tag.putString(TAG_TO, to);
        ItemData.set(stack, tag);
        return stack;
    }

    /** A reply marked with the naughty activity id. */
    public static ItemStack createNaughty(String to) {
        // Same layout as create, but with the fixed NAUGHTY id in place of a SantaActivity id.
        ItemStack stack = new ItemStack(ModItems.SANTA_REPLY_LETTER.get());
        CompoundTag tag = new CompoundTag();
        tag.putString(TAG_ACTIVITY, NAUGHTY);
        tag.putString(TAG_TO, to);
        ItemData.set(stack, tag);
        return stack;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the client acts; on the server use still returns SUCCESS and leaves the stack
        // untouched.
        if (level.isClientSide()) {
            CompoundTag tag = ItemData.tag(stack);
            // A stack with no data yields an empty activity and the using player's own profile
            // name as recipient; a tag missing only one key yields an empty string for that key.
            String activity = tag == null ? "" : tag.getStringOr(TAG_ACTIVITY, "");
            String to = tag == null ? player.getGameProfile().name() : tag.getStringOr(TAG_TO, "");
            // Client-only code runs only on the client dist.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientHooks.openSantaReply(activity, to));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.from_santa").withStyle(ChatFormatting.RED));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Every reply letter glints, independent of its stack data.
        return true;
    }
}
