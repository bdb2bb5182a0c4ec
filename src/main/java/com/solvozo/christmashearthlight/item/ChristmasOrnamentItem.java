package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.container.ItemData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A bauble whose colour is stored as a dye id in the item's custom data.
 */
public class ChristmasOrnamentItem extends Item {
    public static final String TAG_COLOR = "Color";

    public ChristmasOrnamentItem(Properties properties) {
        super(properties);
    }

    /** The stack's stored colour, red when none is stored. */
    public static DyeColor color(ItemStack stack) {
        CompoundTag tag = ItemData.tag(stack);
        // A missing tag and a missing key both give red. The 0 fallback cannot be reached once
        // contains() has passed.
        return tag != null && tag.contains(TAG_COLOR) ? DyeColor.byId(tag.getIntOr(TAG_COLOR, 0)) : DyeColor.RED;
    }

    public static ItemStack of(DyeColor color, int count) {
        ItemStack stack = new ItemStack(ModItems.CHRISTMAS_ORNAMENT.get(), count);
        CompoundTag tag = new CompoundTag();
        // The numeric dye id is stored, not its name, and color() reads it back with byId. Both
        // sides must keep using the id.
        tag.putInt(TAG_COLOR, color.getId());
        ItemData.set(stack, tag);
        return stack;
    }

    /** The dye colour brightened by 10%, each channel clamped to 255. */
    public static int rgb(DyeColor color) {
        int c = color.getTextureDiffuseColor();
        // The cast truncates, then the clamp applies. For example, 200 * 1.1 = 220, and 240 * 1.1
        // = 264, which clamps to 255.
        int r = Math.min(255, (int) ((c >> 16 & 0xFF) * 1.1F));
        int g = Math.min(255, (int) ((c >> 8 & 0xFF) * 1.1F));
        int b = Math.min(255, (int) ((c & 0xFF) * 1.1F));
        return r << 16 | g << 8 | b;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The lang key is the description id plus ".colored", filled with the vanilla colour name.
        return Component.translatable(getDescriptionId() + ".colored",
                Component.translatable("color.minecraft." + color(stack).getName()));
    }
}
