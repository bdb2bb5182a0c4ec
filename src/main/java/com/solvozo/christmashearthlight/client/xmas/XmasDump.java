/*
 * Writes holiday-painted vanilla mob textures and plant overlays to disk when the system property
 * christmas_hearthlight.xmasDump names a directory. register adds a client resource reload
 * listener that passes the barrier at once and then runs dump on the game executor, so dump reads
 * resources from that reload. dump writes each mob texture with a JSON of its geometry, then each
 * overlay sprite, and stops the game whether or not it succeeded.
 */
package com.solvozo.christmashearthlight.client.xmas;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Development-only texture dump: with {@code -Dchristmas_hearthlight.xmasDump=<dir>} set, it writes
 * every painted vanilla mob texture into {@code <dir>/mobs}, next to a {@code <name>.json} holding
 * that mob's geometry, and every plant overlay into {@code <dir>/plants}, and then shuts the game
 * down.
 */
public final class XmasDump {
    private XmasDump() {}

    public static void register() {
        // An unset property gives the empty default, so no listener is added on normal runs.
        String dir = System.getProperty("christmas_hearthlight.xmasDump", "");
        if (dir.isEmpty()) return;
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                Identifier.fromNamespaceAndPath("christmas_hearthlight", "xmas_dump"),
                (shared, background, barrier, game) -> barrier.wait(Boolean.TRUE)
                        .thenRunAsync(() -> dump(Path.of(dir), shared.resourceManager()), game));
    }

    private static void dump(Path dir, ResourceManager manager) {
        try {
            Files.createDirectories(dir.resolve("mobs"));
            Files.createDirectories(dir.resolve("plants"));
            int count = 0;
            Map<Identifier, Resource> textures = manager.listResources("textures/entity",
                    l -> l.getPath().endsWith(".png"));
            for (Map.Entry<Identifier, Resource> texture : textures.entrySet()) {
                Identifier loc = texture.getKey();
                // Only vanilla mob textures are dumped.
                if (!"minecraft".equals(loc.getNamespace())) continue;
                // Strips the folder prefix and extension: textures/entity/a/b.png gives the key
                // a/b, which becomes the file name a__b.
                String key = loc.getPath().substring("textures/entity/".length(),
                        loc.getPath().length() - ".png".length());
                MobTextureTable.Entry entry = MobTextureTable.find(key);
                // Textures with no table entry are skipped and not counted.
                if (entry == null) continue;

                // Both the stream and the image are closed even when a write throws, but that
                // exception ends the whole dump at the outer catch.
                try (InputStream in = texture.getValue().open(); NativeImage img = NativeImage.read(in)) {
                    // Paint by the same route the game takes at texture load.
                    ChristmasLook.onTextureLoaded(loc, img);
                    String name = key.replace("/", "__"); // flatten subfolders into the file name
                    img.writeToFile(dir.resolve("mobs/" + name + ".png"));
                    Files.writeString(dir.resolve("mobs/" + name + ".json"),
                            MobPainter.geometryJson(entry), StandardCharsets.UTF_8);
                    count++;
                }
            }
            for (Identifier id : manager.listResources("textures/block/xmas",
                    l -> l.getPath().endsWith(".png")).keySet()) {
                // Drops textures/ and .png to get the sprite id, so textures/block/xmas/p.png
                // becomes block/xmas/p.
                String subPath = id.getPath().substring("textures/".length(),
                        id.getPath().length() - ".png".length());
                SpriteContents sprite = ChristmasLook.overlaySprite(
                        Identifier.fromNamespaceAndPath(id.getNamespace(), subPath));
                if (sprite == null) continue;
                // The file is named after the part that follows the last xmas/, with slashes
                // turned into underscores.
                sprite.originalImage.writeToFile(dir.resolve("plants/"
                        + subPath.substring(subPath.lastIndexOf("xmas/") + "xmas/".length()).replace('/', '_')
                        + ".png"));
                sprite.close();
            }
            // The count covers mob textures only, not plant overlays.
            System.out.println("[xmasDump] wrote " + count + " mob textures to " + dir.toAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, so a dump run always ends the game.
        Minecraft.getInstance().stop();
    }
}
