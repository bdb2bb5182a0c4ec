// Stand-in for the game's item tint source (the game is not served here): the colour one layer of an item model is tinted with.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ItemTintSource {
    int calculate(ItemStack stack, ClientLevel level, LivingEntity owner);

    MapCodec<? extends ItemTintSource> type();
}
