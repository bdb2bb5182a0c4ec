// Stand-in for Fabric API's HUD layer registry (Fabric is not served here): the HUD layers in drawing order; vanilla's draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> LAYERS = new ArrayList<>(List.of(
            Map.entry(VanillaHudElements.CHAT, (graphics, delta) -> { })));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier afterThis, Identifier id, HudElement element) {
        for (int i = 0; i < LAYERS.size(); i++) {
            if (LAYERS.get(i).getKey().equals(afterThis)) {
                LAYERS.add(i + 1, Map.entry(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + afterThis);
    }

    /** Draws every layer, in order, for one frame. */
    public static void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Map.Entry<Identifier, HudElement> layer : LAYERS) {
            layer.getValue().extractRenderState(graphics, deltaTracker);
        }
    }
}
