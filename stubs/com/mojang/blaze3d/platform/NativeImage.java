// Stand-in for the game's image (the game is not served here): ARGB pixels in an array, read from and written to PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.util.ARGB;

public final class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    /**
     * The zeroed flag is ignored here. A new Java int array always starts with every pixel at 0.
     * The game's image leaves its memory uninitialised unless the flag is true.
     */
    public NativeImage(int width, int height, boolean zeroed) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage source = ImageIO.read(in);
        if (source == null) {
            throw new IOException("Not a PNG image");
        }
        NativeImage image = new NativeImage(source.getWidth(), source.getHeight(), false);
        source.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[index(x, y)];
    }

    public void setPixelABGR(int x, int y, int abgr) {
        pixels[index(x, y)] = ARGB.toABGR(abgr);
    }

    public void copyRect(NativeImage dest, int srcX, int srcY, int destX, int destY, int w, int h,
                         boolean mirrorX, boolean mirrorY) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dest.pixels[dest.index(destX + (mirrorX ? w - 1 - x : x), destY + (mirrorY ? h - 1 - y : y))] =
                        pixels[index(srcX + x, srcY + y)];
            }
        }
    }

    public void writeToFile(Path file) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        if (!ImageIO.write(out, "png", file.toFile())) {
            throw new IOException("No PNG writer");
        }
    }

    private int index(int x, int y) {
        if (pixels == null) {
            throw new IllegalStateException("Image is closed");
        }
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        }
        return y * width + x;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
