// Stand-in for the game's render pipeline (the game is not served here): only its name, since nothing is drawn.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
