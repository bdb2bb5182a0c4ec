// Stand-in for the game's GUI draw collector (the game is not served here): nothing is drawn; it records the text and the textures and items placed, with their positions.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final int guiWidth;
    private final int guiHeight;
    private final List<Drawn> texts = new ArrayList<>();
    private final List<Drawn> sprites = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    /**
     * Nothing is recorded here, so filled rectangles never appear in texts or sprites; Minecraft
     * fills the rectangle with the colour.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        sprites.add(new Drawn(texture.toString(), offsetX + x, offsetY + y, -1));
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            sprites.add(new Drawn(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())), offsetX + x, offsetY + y, -1));
        }
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Drawn(text, offsetX + x, offsetY + y, color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    public List<Drawn> texts() {
        return texts;
    }

    public List<Drawn> sprites() {
        return sprites;
    }

    public record Drawn(String value, int x, int y, int color) {
    }
}
