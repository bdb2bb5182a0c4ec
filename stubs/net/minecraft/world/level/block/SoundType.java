// Stand-in for the game's block sound sets (the game is not served here): the ones the mod names.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType SNOW = new SoundType();
    public static final SoundType CHAIN = new SoundType();
    public static final SoundType CALCITE = new SoundType();
    public static final SoundType AZALEA_LEAVES = new SoundType();

    private SoundType() {
    }
}
