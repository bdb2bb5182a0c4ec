/*
 * Item tint source that colours an ornament from the colour stored on its stack; the record has no
 * fields, so its codec is a unit codec holding one instance.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Tints an ornament item with the colour stored on its stack. */
public record OrnamentTint() implements ItemTintSource {
    public static final MapCodec<OrnamentTint> CODEC = MapCodec.unit(new OrnamentTint());

    @Override
    public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
        // ORing in 0xFF000000 sets the alpha byte, so the ARGB tint is fully opaque whatever rgb
        // returns.
        return 0xFF000000 | ChristmasOrnamentItem.rgb(ChristmasOrnamentItem.color(stack));
    }

    @Override
    public MapCodec<OrnamentTint> type() {
        return CODEC;
    }
}
