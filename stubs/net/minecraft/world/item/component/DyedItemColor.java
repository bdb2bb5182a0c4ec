// Stand-in for the game's dye colour component (the game is not served here).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

public record DyedItemColor(int rgb) {
    public static final Codec<DyedItemColor> CODEC = Codec.INT.xmap(DyedItemColor::new, DyedItemColor::rgb);
}
