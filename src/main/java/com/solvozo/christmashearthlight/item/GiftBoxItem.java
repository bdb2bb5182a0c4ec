package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.container.GiftBoxMenu;
import com.solvozo.christmashearthlight.container.ItemContents;
import com.solvozo.christmashearthlight.platform.MenuOpener;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * A gift box: it holds one stack. Using it opens the box; sneak-using it on a block sets it down
 * as a gift box block, gift and all, where the placing is switched on.
 */
public class GiftBoxItem extends BlockItem {
    public GiftBoxItem(Block block, Properties properties) {
        super(block, properties);
    }

    /** Puts {@code inside} into {@code box} and returns the box. */
    public static ItemStack withContents(ItemStack box, ItemStack inside) {
        // One slot, as GiftBoxMenu reads it.
        ItemContents.write(box, NonNullList.of(ItemStack.EMPTY, inside));
        return box;
    }

    /** Only a sneaking player places the box; otherwise the use falls through to opening it. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        if (player != null && player.isSecondaryUseActive() && CommonConfig.GIFT_BOX_PLACING.get()) {
            return super.useOn(context);
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The hand goes into the open buffer, so the client-side menu finds the same held box.
        if (player instanceof ServerPlayer serverPlayer) {
            MenuOpener.open(serverPlayer,
                    new SimpleMenuProvider((id, inv, p) -> new GiftBoxMenu(id, inv, hand), stack.getHoverName()),
                    buf -> buf.writeEnum(hand));
        }
        return InteractionResult.SUCCESS;
    }
}
