package com.solvozo.christmashearthlight.client.xmas;

import com.solvozo.christmashearthlight.config.ClientConfig;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;

/**
 * Christmas looks for the client. Everything here is gated inside - call it
 * unconditionally from the event handlers and the config decides what actually changes.
 */
public final class ChristmasLook {
    private static final Logger LOG = LogUtils.getLogger();

    /** The path fragment that marks one of our composite overlay textures.
     *  {@link #overlaySprite} builds them from the vanilla block. */
    public static final String OVERLAY_PREFIX = "block/xmas/";

    private ChristmasLook() {
    }

    /**
     * When the config value can't be read yet (get throws IllegalStateException), the Christmas
     * look defaults to on.
     */
    private static boolean mobsOn() {
        try {
            return ClientConfig.CHRISTMAS_MOBS.get();
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /**
     * Hides a model's own hat part, a child of its head, while the Christmas hats are on.
     * Does nothing on a model without one.
     */
    public static void hideOwnHat(ModelPart root) {
        if (root.hasChild("head") && root.getChild("head").hasChild("hat")) {
            // Set on every call, so turning the option off brings the model's own hat back on the
            // next call.
            root.getChild("head").getChild("hat").visible = !hatsOn();
        }
    }

    /**
     * Hats have no switch of their own; they follow the mobs option.
     */
    public static boolean hatsOn() {
        return mobsOn();
    }

    private static boolean plantsOn() {
        try {
            return ClientConfig.CHRISTMAS_PLANTS.get();
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /**
     * Sees every vanilla entity texture as it loads and repaints the ones the mob texture
     * table lists. An unlisted texture is given back untouched.
     */
    public static void onTextureLoaded(Identifier location, NativeImage image) {
        if (image == null || !"minecraft".equals(location.getNamespace())) {
            return;
        }
        String path = location.getPath();
        if (!path.startsWith("textures/entity/") || !path.endsWith(".png") || !mobsOn()) {
            return;
        }
        // Strips the folder prefix and ".png". For example, "textures/entity/pig/pig.png" becomes
        // the key "pig/pig".
        String key = path.substring("textures/entity/".length(), path.length() - 4);
        MobTextureTable.Entry entry = MobTextureTable.find(key);
        if (entry == null) {
            return;
        }
        try {
            MobPainter.paint(key, entry, image);
        } catch (RuntimeException e) {
            // A painter that meets a sheet it does not expect has to leave the vanilla one standing
            // rather than take the texture with it.
            LOG.warn("Christmas Hearthlight: could not repaint {}", location, e);
        }
    }

    /** Builds one of our composite block overlays from the vanilla texture it sets
     *  off. Returns null ("no opinion") for everything that isn't ours.
     *  Christmas flowers are checked first and win. */
    public static SpriteContents overlaySprite(Identifier id) {
        SpriteContents flower = flowerSprite(id);
        if (flower != null) {
            return flower;
        }
        if (!"christmas_hearthlight".equals(id.getNamespace())
                || !id.getPath().startsWith(OVERLAY_PREFIX)) {
            return null;
        }
        // "<kind>/<base>"
        String rest = id.getPath().substring(OVERLAY_PREFIX.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String kind = rest.substring(0, slash);
        String base = rest.substring(slash + 1);
        NativeImage out = null;
        try {
            NativeImage src = readVanillaBlock(base);
            // No vanilla texture of that name means no overlay.
            if (src == null) {
                return null;
            }
            // try(src) closes the source image once painting is done. out is not closed here
            // because it goes into the SpriteContents.
            try (src) {
                // Same size as the source. The third argument allocates zeroed memory, so
                // unpainted pixels stay transparent.
                out = new NativeImage(src.getWidth(), src.getHeight(), true);
                // With the plants off the overlay is still built, left empty.
                if (plantsOn()) {
                    PlantPainter.paint(kind, base, src, out);
                }
            }
            return new SpriteContents(id, new FrameSize(out.getWidth(), out.getHeight()), out);
        } catch (Exception e) {
            // No sprite took the overlay image, so it is closed here.
            if (out != null) {
                out.close();
            }
            LOG.warn("Christmas Hearthlight: could not build overlay {}", id, e);
            return null;
        }
    }

    private static NativeImage readVanillaBlock(String name) throws IOException {
        // The base name maps to the vanilla file, e.g. "oak_leaves" to
        // "minecraft:textures/block/oak_leaves.png".
        Identifier loc = Identifier.fromNamespaceAndPath("minecraft", "textures/block/" + name + ".png");
        Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(loc);
        if (res.isEmpty()) {
            return null;
        }
        try (InputStream in = res.get().open()) {
            NativeImage img = NativeImage.read(in);
            // Animated sources ship as a strip - paint the first frame.
            if (img.getHeight() > img.getWidth()) {
                NativeImage first = new NativeImage(img.getWidth(), img.getWidth(), true);
                img.copyRect(first, 0, 0, 0, 0, img.getWidth(), img.getWidth(), false, false);
                // The strip itself is closed, since only the copy is returned.
                img.close();
                return first;
            }
            return img;
        }
    }

    // --- Christmas flowers -----------------------------------------------
    //
    // Plain replacement art rather than a wash: each listed vanilla flower
    // texture is swapped for the one under textures/block/christmas_flowers.

    private static final Set<String> FLOWERS = Set.of(
            "allium", "azure_bluet", "blue_orchid", "cornflower", "dandelion",
            "lilac_bottom", "lilac_top", "lily_of_the_valley", "orange_tulip",
            "oxeye_daisy", "peony_bottom", "peony_top", "pink_tulip", "poppy",
            "red_tulip", "rose_bush_bottom", "rose_bush_top", "white_tulip",
            "wither_rose");

    private static boolean flowersOn() {
        try {
            return ClientConfig.CHRISTMAS_FLOWERS.get();
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** The Christmas flower in place of a vanilla one, or null to leave the
     *  current texture standing. Never swaps in over a texture that another
     *  pack than vanilla supplies. */
    public static SpriteContents flowerSprite(Identifier id) {
        // The id is a sprite id such as "minecraft:block/poppy". The texture file adds "textures/"
        // and ".png".
        if (!"minecraft".equals(id.getNamespace()) || !id.getPath().startsWith("block/")) {
            return null;
        }
        String name = id.getPath().substring("block/".length());
        if (!FLOWERS.contains(name) || !flowersOn()) {
            return null;
        }
        Optional<Resource> current = Minecraft.getInstance().getResourceManager()
                .getResource(Identifier.fromNamespaceAndPath(
                        "minecraft", "textures/block/" + name + ".png"));
        // A flower texture from any pack other than vanilla keeps its own art. When there is no
        // current resource, the swap still goes ahead.
        if (current.isPresent() && !"vanilla".equals(current.get().sourcePackId())) {
            return null;
        }
        Identifier loc = Identifier.fromNamespaceAndPath("christmas_hearthlight",
                "textures/block/christmas_flowers/" + name + ".png");
        Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(loc);
        // A listed flower without Christmas art under our namespace is left as it is.
        if (res.isEmpty()) {
            return null;
        }
        try (InputStream in = res.get().open()) {
            NativeImage img = NativeImage.read(in);
            // The image goes into the SpriteContents, so only the stream is closed here.
            return new SpriteContents(id, new FrameSize(img.getWidth(), img.getHeight()), img);
        } catch (Exception e) {
            LOG.warn("Christmas Hearthlight: could not load the Christmas flower {}", loc, e);
            return null;
        }
    }
}
