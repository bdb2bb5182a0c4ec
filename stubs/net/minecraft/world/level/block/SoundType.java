// Stand-in for the game's block sound sets (the game is not served here): the ones the mod names.
package net.minecraft.world.level.block;

public record SoundType(float volume, float pitch) {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F);
    public static final SoundType SNOW = new SoundType(1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F);
    public static final SoundType METAL = new SoundType(1.0F, 1.0F);
    public static final SoundType CHAIN = new SoundType(1.0F, 1.0F);
    public static final SoundType CALCITE = new SoundType(1.0F, 1.0F);
    public static final SoundType AZALEA_LEAVES = new SoundType(1.0F, 1.0F);
    public static final SoundType POWDER_SNOW = new SoundType(1.0F, 1.0F);
}
