// Stand-in for the game's model feature renderer (the game is not served here): only its block-breaking overlay type is named by the mod.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay() {
    }
}
