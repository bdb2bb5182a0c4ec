// Stand-in for the game's render types (the game is not served here): the kinds of drawing the mod asks for, each bound to a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType armorCutoutNoCull(Identifier texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }

    public static RenderType armorCutoutNoCullGlint(Identifier texture) {
        return new RenderType("armor_cutout_no_cull_glint", texture);
    }
}
