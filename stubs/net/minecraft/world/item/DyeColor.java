// Stand-in for the game's sixteen dye colours (the game is not served here).
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
    WHITE("white", 0xF9FFFE), ORANGE("orange", 0xF9801D), MAGENTA("magenta", 0xC74EBD), LIGHT_BLUE("light_blue", 0x3AB3DA),
    YELLOW("yellow", 0xFED83D), LIME("lime", 0x80C71F), PINK("pink", 0xF38BAA), GRAY("gray", 0x474F52),
    LIGHT_GRAY("light_gray", 0x9D9D97), CYAN("cyan", 0x169C9C), PURPLE("purple", 0x8932B8), BLUE("blue", 0x3C44AA),
    BROWN("brown", 0x835432), GREEN("green", 0x5E7C16), RED("red", 0xB02E26), BLACK("black", 0x1D1D21);

    /**
     * Only the name and the diffuse colour are kept, unlike the game's DyeColor, which also
     * carries map, firework and text colours.
     */
    private final String name;
    private final int diffuse;

    DyeColor(String name, int diffuse) {
        this.name = name;
        this.diffuse = diffuse;
    }

    public int getId() {
        return ordinal();
    }

    public String getName() {
        return name;
    }

    /** The colour as opaque ARGB. */
    public int getTextureDiffuseColor() {
        return 0xFF000000 | diffuse;
    }

    public static DyeColor byId(int id) {
        DyeColor[] all = values();
        return id >= 0 && id < all.length ? all[id] : WHITE;
    }
}
