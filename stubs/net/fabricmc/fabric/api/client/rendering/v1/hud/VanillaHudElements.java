// Stand-in for Fabric API's vanilla HUD layer ids (Fabric is not served here): the one the mod attaches to.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier CHAT = Identifier.withDefaultNamespace("chat");

    private VanillaHudElements() {
    }
}
