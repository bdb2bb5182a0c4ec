/*
 * Defines an item that carries a letter and a gift as a two-slot inventory stored on the stack
 * through ItemContents. On the server, using it opens EnvelopeMenu for the hand holding it. A
 * writer puts that hand into the buffer handed to MenuOpener, so the menu on each side can find
 * the same stack. The tooltip reads the two slots to show what is inside. A flag set at
 * construction marks envelopes from Santa, and here it only adds a tooltip line.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.container.EnvelopeMenu;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.platform.MenuOpener;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * An envelope with room for two things: a letter and a gift. Using it opens the envelope menu.
 */
public class EnvelopeItem extends Item {
    /**
     * Both accessors pass SLOTS, so the stored contents are read as a list of two with the letter
     * at index 0 and the gift at index 1; these values must stay in step with any other code that
     * reads or writes the contents.
     */
    public static final int SLOTS = 2;
    public static final int LETTER_SLOT = 0;
    public static final int GIFT_SLOT = 1;

    private final boolean santa;

    public EnvelopeItem(Properties properties, boolean santa) {
        super(properties);
        this.santa = santa;
    }

    public boolean isSanta() {
        return santa;
    }

    public static ItemStack letter(ItemStack envelope) {
        return ItemContents.get(envelope, SLOTS, LETTER_SLOT);
    }

    public static ItemStack gift(ItemStack envelope) {
        return ItemContents.get(envelope, SLOTS, GIFT_SLOT);
    }

    /**
     * Returning false keeps envelopes out of vanilla container items such as bundles and shulker
     * boxes.
     */
    @Override
    public boolean canFitInsideContainerItems() {
        return false;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The menu opens only on the server, but both sides return SUCCESS so the use counts as
        // handled on each.
        if (player instanceof ServerPlayer serverPlayer) {
            MenuOpener.open(serverPlayer,
                    new SimpleMenuProvider((id, inv, p) -> new EnvelopeMenu(id, inv, hand), stack.getHoverName()),
                    buf -> buf.writeEnum(hand));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        String prefix = "tooltip.christmas_hearthlight.";
        if (santa) {
            tooltip.accept(Component.translatable(prefix + "from_santa").withStyle(ChatFormatting.RED));
        }
        boolean hasLetter = !letter(stack).isEmpty();
        boolean hasGift = !gift(stack).isEmpty();
        tooltip.accept(Component.translatable(prefix + (hasLetter ? "envelope_letter_yes" : "envelope_letter_no"))
                .withStyle(hasLetter ? ChatFormatting.GRAY : ChatFormatting.DARK_GRAY));
        tooltip.accept(Component.translatable(prefix + (hasGift ? "envelope_gift_yes" : "envelope_gift_no"))
                .withStyle(hasGift ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY));
    }
}
