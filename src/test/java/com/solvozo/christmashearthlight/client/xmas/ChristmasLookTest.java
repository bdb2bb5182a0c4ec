/*
 * Tests the client's Christmas look: painting of loaded mob textures, the snow and flower overlay
 * sprites, the Santa hat layer, hiding a model's own hat, and the XmasDump tool that writes
 * painted textures to disk. Tests build a small resource pack of generated PNGs in a JUnit temp
 * folder, reload the client with it, and compare pixels read back through NativeImage. Config
 * flags, the dump system property, the dump reload listener and the loaded packs outlive a single
 * test, so restore resets all of them after each one, ending with a reload that drops the test
 * pack.
 */
package com.solvozo.christmashearthlight.client.xmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ClientConfig;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** U7 Christmas look (mob repaint, plant overlay, Santa hats, own hats hidden) and U8 the dump tool. */
class ChristmasLookTest extends GameRun {
    /**
     * System property naming the folder XmasDump writes to.
     */
    private static final String DUMP = "christmas_hearthlight.xmasDump";
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * A fresh folder per test, removed by JUnit afterwards.
     */
    @TempDir
    Path tmp;

    @AfterEach
    void restore() {
        ClientConfig.CHRISTMAS_MOBS.set(true);
        ClientConfig.CHRISTMAS_PLANTS.set(true);
        System.clearProperty(DUMP);
        // Removes the listener that register adds, so later reloads do not run it.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners()
                .remove(Identifier.fromNamespaceAndPath("christmas_hearthlight", "xmas_dump"));
        // Reloads with no extra packs and waits for the reload to finish.
        mc.reloadResourcePacks(List.of()).join();
    }

    /** A pack folder: 64x64 pig and villager skins and a 32x32 oak leaf; the mod ships the overlay placeholders. */
    private Path pack() throws IOException {
        // Files go under assets so the folder's parent is a valid pack root.
        Path pack = tmp.resolve("pack/assets");
        png(pack.resolve("minecraft/textures/entity/pig/pig_temperate.png"), 64);
        png(pack.resolve("minecraft/textures/entity/villager/villager.png"), 64);
        png(pack.resolve("minecraft/textures/block/oak_leaves.png"), 32);
        // Returns the pack root, one level above assets.
        return pack.getParent();
    }

    private static void png(Path file, int size) throws IOException {
        // Fills a gradient: pixel (x, y) gets red x*3 and green y*3 over fixed alpha and blue; at
        // size 64 the largest is 63*3 = 189, which stays within one byte and never spills into the
        // next channel.
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < size * size; i++) {
            img.setRGB(i % size, i / size, 0xFF000060 | (i % size * 3 << 16) | (i / size * 3 << 8));
        }
        Files.createDirectories(file.getParent());
        ImageIO.write(img, "png", file.toFile());
    }

    private static int[] pixels(NativeImage img) {
        int[] out = new int[img.getWidth() * img.getHeight()];
        for (int i = 0; i < out.length; i++) {
            // Row-major: index i is x = i % width, y = i / width.
            out[i] = img.getPixel(i % img.getWidth(), i / img.getWidth());
        }
        return out;
    }

    private static int[] pixels(Path file) throws IOException {
        // Both the stream and the image are closed once the pixels are copied out.
        try (InputStream in = Files.newInputStream(file); NativeImage img = NativeImage.read(in)) {
            return pixels(img);
        }
    }

    @Test
    void dumpWritesPaintedMobsWithGeometryAndPlantOverlaysThenStops() throws Exception {
        Path pack = pack(), out = tmp.resolve("out");
        // The output folder is set before register runs.
        System.setProperty(DUMP, out.toString());
        // As ClientSetup does at boot; the mod was booted once for the whole run, without the property.
        XmasDump.register();
        // The reload with the test pack is what triggers the dump.
        mc.reloadResourcePacks(List.of(pack)).join();
        for (String mob : List.of("pig/pig_temperate", "villager/villager")) {
            // Output names replace the path slash with a double underscore, e.g.
            // "mobs/pig__pig_temperate".
            String name = "mobs/" + mob.replace("/", "__");
            // The dumped pixels differ from the pack's, so the texture was painted.
            assertFalse(Arrays.equals(pixels(pack.resolve("assets/minecraft/textures/entity/" + mob + ".png")),
                    pixels(out.resolve(name + ".png"))), mob);
            String json = Files.readString(out.resolve(name + ".json"));
            // Each mob also gets a JSON file that starts with a mob array and holds a hat array.
            assertTrue(json.startsWith("{\"mob\":[[") && json.contains("\"hat\":[["), json);
        }
        // The plant overlay keeps the 32x32 leaf size: 1024 pixels.
        assertEquals(32 * 32, pixels(out.resolve("plants/snow_oak_leaves.png")).length);
        // Once the dump is done the client stops running.
        assertFalse(mc.isRunning());
    }

    @Test
    void loadedMobTextureIsPaintedOnlyWhileMobsAreOn() throws Exception {
        Path file = pack().resolve("assets/minecraft/textures/entity/pig/pig_temperate.png");
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/pig/pig_temperate.png");
        // The texture is read afresh for each setting, so painting in one pass cannot carry into
        // the other.
        for (boolean on : new boolean[] {true, false}) {
            ClientConfig.CHRISTMAS_MOBS.set(on);
            try (InputStream in = Files.newInputStream(file); NativeImage img = NativeImage.read(in)) {
                // Paints in place on the image passed in.
                ChristmasLook.onTextureLoaded(id, img);
                // The pixels change exactly when mobs are on.
                assertEquals(on, !Arrays.equals(pixels(file), pixels(img)));
            }
        }
    }

    @Test
    void leafOverlayIsSnowOfTheLeafSizeAndEmptyWithPlantsOffAndAFlowerIsTheShippedOne() throws Exception {
        mc.reloadResourcePacks(List.of(pack())).join();
        Identifier id = Identifier.fromNamespaceAndPath("christmas_hearthlight", "block/xmas/snow/oak_leaves");
        // The overlay sprite for oak leaves, derived from the pack's 32x32 leaf.
        NativeImage snow = ChristmasLook.overlaySprite(id).originalImage;
        assertEquals(List.of(32, 32), List.of(snow.getWidth(), snow.getHeight()));
        assertEquals(0xFFF6F8FF, snow.getPixel(0, 0));
        ClientConfig.CHRISTMAS_PLANTS.set(false);
        // With plants off the same lookup gives a fully transparent image: every pixel is 0.
        assertTrue(Arrays.stream(pixels(ChristmasLook.overlaySprite(id).originalImage)).allMatch(p -> p == 0));
        // A flower in the default namespace gets the overlay the mod ships rather than a generated
        // one.
        NativeImage poppy = ChristmasLook.overlaySprite(Identifier.withDefaultNamespace("block/poppy")).originalImage;
        assertEquals(0xFFC62828, poppy.getPixel(0, 0));
    }

    /** The villager's renderer, registered as the game registers its own. */
    static final class VillagerRenderer extends LivingEntityRenderer<Villager, LivingEntityRenderState, VillagerModel> {
        VillagerRenderer(EntityRendererProvider.Context context) {
            // Bakes the game's villager layer, with a shadow radius of 0.5.
            super(context, new VillagerModel(context.bakeLayer(ModelLayers.VILLAGER)), 0.5f);
        }

        @Override
        public LivingEntityRenderState createRenderState() {
            return new LivingEntityRenderState();
        }

        @Override
        public Identifier getTextureLocation(LivingEntityRenderState state) {
            return Identifier.withDefaultNamespace("textures/entity/villager/villager.png");
        }
    }

    /** One frame: the state is extracted, given the hat data (as LivingEntityRendererMixin does) and submitted. */
    private static long hats(VillagerRenderer renderer, Villager villager) {
        // Render state at partial tick 0.
        LivingEntityRenderState state = renderer.createRenderState(villager, 0f);
        SantaHatLayer.fill(villager, state);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Submitted with no camera state.
        renderer.submit(state, new PoseStack(), collector, null);
        // Counts geometry submits that have vertices, which here is the number of hats drawn.
        return collector.submits().stream().filter(s -> s.geometry() != null && !s.vertices().isEmpty()).count();
    }

    @Test
    void villagerWearsOneHatUnlessItHasAHelmetOrHatsAreOff() {
        // The renderer is registered before the map is built, so the map holds this renderer for
        // villagers.
        EntityRenderers.register(EntityTypes.VILLAGER, VillagerRenderer::new);
        VillagerRenderer renderer = (VillagerRenderer) EntityRenderers.createEntityRenderers(
                new EntityRendererProvider.Context(mc.getEntityModels(), new ItemModelResolver())).get(EntityTypes.VILLAGER);
        Villager villager = EntityTypes.VILLAGER.create(server.overworld(), EntitySpawnReason.COMMAND);
        // Bare head with mobs on: one hat.
        assertEquals(1, hats(renderer, villager));
        villager.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        // A helmet takes the hat's place.
        assertEquals(0, hats(renderer, villager));
        villager.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        ClientConfig.CHRISTMAS_MOBS.set(false);
        // With mobs off there is no hat, even on a bare head.
        assertEquals(0, hats(renderer, villager));
    }

    @Test
    void modelsOwnHatIsHiddenOnlyWhileHatsAreOn() {
        // A freshly baked villager root whose head has a hat child.
        ModelPart root = mc.getEntityModels().bakeLayer(ModelLayers.VILLAGER);
        ChristmasLook.hideOwnHat(root);
        assertFalse(root.getChild("head").getChild("hat").visible);
        ClientConfig.CHRISTMAS_MOBS.set(false);
        // A second call with mobs off makes the hat visible again, so the call sets visibility
        // both ways rather than only hiding.
        ChristmasLook.hideOwnHat(root);
        assertTrue(root.getChild("head").getChild("hat").visible);
    }
}
