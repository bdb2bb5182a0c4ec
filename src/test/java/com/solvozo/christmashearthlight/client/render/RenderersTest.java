/*
 * Renders the mod's entities, armour and tree decorations without a window by sending each
 * renderer's output into a SubmitNodeCollector and checking the recorded submits: render types,
 * textures, vertex counts, colours and model part rotations. A fresh map of entity renderers is
 * built before each test; submit turns one entity into its render state at partial tick 0.5 and
 * collects what its renderer submits. kinds reduces a list of submits to short labels so whole
 * layer lists can be compared as strings. The tree helper does the same for the decoration block
 * entity through its create, extract and submit steps.
 */
package com.solvozo.christmashearthlight.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlockEntities;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.block.TallChristmasTreeBlock;
import com.solvozo.christmashearthlight.client.ChristmasArmorModels;
import com.solvozo.christmashearthlight.entity.FestiveSnowmanEntity;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.ReindeerEntity;
import com.solvozo.christmashearthlight.entity.YetiEntity;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.OutfitArmorItem;
import com.solvozo.christmashearthlight.item.SantaArmorItem;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** U6 entity models and renderers, armour models and tree decorations. */
class RenderersTest extends GameRun {
    /**
     * Entity renderers keyed by type, built anew for every test by makeRenderers.
     */
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers;

    @BeforeEach
    void makeRenderers() {
        // Uses the client's baked entity models with a new item model resolver.
        renderers = EntityRenderers.createEntityRenderers(
                new EntityRendererProvider.Context(Minecraft.getInstance().getEntityModels(), new ItemModelResolver()));
    }

    private <T extends Entity> T spawn(EntityType<T> type) {
        // Creates the entity in the overworld without adding it to the level.
        return type.create(server.overworld(), EntitySpawnReason.COMMAND);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<SubmitNodeCollector.Submit> submit(Entity entity) {
        // The raw cast lets one helper drive the renderer of any entity type.
        EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer) renderers.get(entity.getType());
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Render state at partial tick 0.5, an empty pose stack and a default camera state.
        renderer.submit(renderer.createRenderState(entity, 0.5F), new PoseStack(), collector, new CameraRenderState());
        return collector.submits();
    }

    private static List<String> kinds(List<SubmitNodeCollector.Submit> submits) {
        // An item submit becomes "item"; any other becomes its render type name and texture path,
        // such as "entity_cutout textures/entity/yeti.png".
        return submits.stream().map(s -> s.item() != null ? "item" : s.renderType().name() + " " + s.renderType().texture().getPath()).toList();
    }

    @Test
    void everyModEntityIsExtractedAndSubmittedWithItsModelAndLayers() {
        Set<String> drawn = new HashSet<>();
        // Walks the whole entity registry and renders only the types in the mod's namespace.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (id.getNamespace().equals("christmas_hearthlight")) {
                List<SubmitNodeCollector.Submit> submits = submit(spawn(type));
                // Every submit must draw something: an item, or at least one vertex.
                submits.forEach(s -> assertTrue(s.item() != null || !s.vertices().isEmpty(), id + " " + kinds(submits)));
                // Labels such as "reindeer: [entity_cutout textures/entity/reindeer.png]" are what
                // the checks below look up.
                drawn.add(id.getPath() + ": " + kinds(submits));
            }
        }
        assertTrue(drawn.contains("yeti: [entity_cutout textures/entity/yeti.png, eyes textures/entity/yeti_eyes.png]"), drawn.toString());
        assertTrue(drawn.contains("evil_snowman: [entity_cutout textures/entity/evil_snowman.png, eyes textures/entity/evil_snowman_eyes.png]"), drawn.toString());
        assertTrue(drawn.contains("reindeer: [entity_cutout textures/entity/reindeer.png]"), drawn.toString());
        assertTrue(drawn.contains("packed_snowball: [item]") && drawn.contains("ice_shard: [item]"), drawn.toString());
        assertTrue(drawn.contains("elf: [entity_cutout textures/entity/elf.png]") && drawn.contains("sled: [entity_cutout textures/entity/sled.png]"), drawn.toString());
        ReindeerEntity rudolph = spawn(ModEntities.REINDEER.get());
        // A Rudolph reindeer adds a second, eyes-type layer with its own glow texture after the
        // base layer.
        rudolph.setRudolph(true);
        assertEquals("eyes textures/entity/reindeer_rudolph_glow.png", kinds(submit(rudolph)).get(1));
    }

    /** The jaw's and the arms' x turns at 0, 11 and 22 ticks into the clip the event started. */
    private List<List<Float>> clip(byte event) {
        YetiEntity yeti = spawn(ModEntities.YETI.get());
        // The event starts the clip; tickCount is then set directly to sample it at chosen times.
        yeti.handleEntityEvent(event);
        List<List<Float>> poses = new ArrayList<>();
        // Three samples at t = 0, 11 and 22.
        for (int t = 0; t <= 22; t += 11) {
            yeti.tickCount = t;
            // The first submit is the yeti's body model.
            SubmitNodeCollector.Submit body = submit(yeti).get(0);
            body.vertices();
            var part = body.model().root().createPartLookup();
            // Each sample records the x rotation of the jaw, left arm and right arm, in that
            // order.
            poses.add(List.of(part.apply("jaw").xRot, part.apply("arm_l").xRot, part.apply("arm_r").xRot));
        }
        return poses;
    }

    @Test
    void yetiRoarAndSlamMoveTheJawAndArmsOverTime() {
        // Both events are checked the same way.
        for (byte event : new byte[] {YetiEntity.EV_ROAR, YetiEntity.EV_SLAM}) {
            List<List<Float>> poses = clip(event);
            for (int part = 0; part < 3; part++) {
                int p = part;
                // Three distinct values across three samples means each part is in a different
                // pose at every sample time.
                assertEquals(3, poses.stream().map(pose -> pose.get(p)).distinct().count(), event + " " + poses);
            }
        }
    }

    @Test
    void festiveSnowmanScarfIsDrawnInItsColour() {
        FestiveSnowmanEntity snowman = spawn(ModEntities.FESTIVE_SNOWMAN.get());
        snowman.setScarfColor(DyeColor.LIME);
        List<SubmitNodeCollector.Submit> submits = submit(snowman);
        // The scarf is the first submit with raw geometry rather than a model.
        SubmitNodeCollector.Submit scarf = submits.stream().filter(s -> s.geometry() != null).findFirst().orElseThrow();
        List<SubmitNodeCollector.Vertex> vertices = scarf.vertices();
        assertFalse(vertices.isEmpty());
        // Expected vertex colour: the dye's rgb with full alpha added.
        int lime = 0xFF000000 | ChristmasOrnamentItem.rgb(DyeColor.LIME);
        assertTrue(vertices.stream().allMatch(v -> v.color() == lime));
        // The base pass draws the snowman without its scarf.
        List<List<Float>> scarfCorners = vertices.stream().map(v -> List.of(v.x(), v.y(), v.z())).toList();
        // Positions are compared as x, y, z lists, so any single shared corner fails the test.
        assertTrue(submits.get(0).vertices().stream().noneMatch(v -> scarfCorners.contains(List.of(v.x(), v.y(), v.z()))));
    }

    @Test
    void sleighPosesItsTwoReindeerApart() {
        // Keeps geometry submits drawn with the reindeer texture; the sleigh must submit exactly
        // two.
        List<SubmitNodeCollector.Submit> deer = submit(spawn(ModEntities.SANTA_SLEIGH.get())).stream()
                .filter(s -> s.geometry() != null && s.renderType().texture().getPath().equals("textures/entity/reindeer.png")).toList();
        assertEquals(2, deer.size());
        // Drawn from the same pose, the two differ only by their own gait.
        List<List<SubmitNodeCollector.Vertex>> shapes = deer.stream().map(s -> new SubmitNodeCollector.Submit(0, null,
                new PoseStack().last(), 0, 0, -1, null, null, s.geometry(), null).vertices()).toList();
        // Each geometry is replayed into a new submit at an identity pose, so any difference
        // between the two lies in the geometry itself.
        assertFalse(shapes.get(0).isEmpty());
        assertNotEquals(shapes.get(0), shapes.get(1));
    }

    @Test
    void aFailingDrawingIsSkippedWithoutBreakingTheFrame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // The drawing adds one vertex and then throws.
        Submit.geometry(collector, new PoseStack(), null, (pose, buffer) -> {
            buffer.addVertex(0, 0, 0);
            throw new IllegalStateException("broken part");
        });
        // Reading the vertices neither throws nor loses the vertex added before the exception.
        assertEquals(1, collector.submits().get(0).vertices().size());
    }

    @Test
    void outfitPiecesGetArmourModelsOfTheirKindAndTier() {
        List<OutfitArmorItem> outfits = BuiltInRegistries.ITEM.stream()
                .filter(i -> i instanceof OutfitArmorItem).map(i -> (OutfitArmorItem) i).toList();
        // Sixteen outfit pieces are registered.
        assertEquals(16, outfits.size());
        for (OutfitArmorItem outfit : outfits) {
            SubmitNodeCollector collector = new SubmitNodeCollector();
            ItemStack stack = new ItemStack(outfit);
            ArmorRenderer.get(outfit).render(new PoseStack(), collector, stack, new HumanoidRenderState(),
                    outfit.armorType().getSlot(), 0xF000F0, null);
            SubmitNodeCollector.Submit piece = collector.submits().get(0);
            // The expected texture is chosen by model kind (Santa piece or not, and the slot) and
            // by tier (diamond or not).
            assertEquals(ChristmasArmorModels.kindFor(outfit instanceof SantaArmorItem, outfit.armorType().getSlot())
                    .texture(outfit.isDiamond()), piece.renderType().texture().toString());
            assertFalse(piece.vertices().isEmpty(), outfit.toString());
            // Enchanting adds a glint pass as the second submit.
            stack.enchant(Holder.direct(Enchantments.PROTECTION), 1);
            ArmorRenderer.get(outfit).render(new PoseStack(), collector, stack, new HumanoidRenderState(),
                    outfit.armorType().getSlot(), 0xF000F0, null);
            assertEquals("armor_cutout_no_cull_glint", collector.submits().get(1).renderType().name());
            // Rendering for the main hand slot submits nothing, so the count stays at two.
            ArmorRenderer.get(outfit).render(new PoseStack(), collector, stack, new HumanoidRenderState(),
                    EquipmentSlot.MAINHAND, 0xF000F0, null);
            assertEquals(2, collector.submits().size());
        }
    }

    @SuppressWarnings("unchecked")
    private List<SubmitNodeCollector.Submit> tree(boolean lit, int ornaments) {
        // Builds the decoration renderer from the block entity renderer map, fills a tall tree's
        // block entity with the given ornaments and a star, and returns what one
        // extract-and-submit pass records.
        var renderer = (BlockEntityRenderer<TreeDecorBlockEntity, TreeDecorRenderer.State>) BlockEntityRenderers
                .createBlockEntityRenderers(new BlockEntityRendererProvider.Context(new ItemModelResolver()))
                .get(ModBlockEntities.TREE_DECOR.get());
        TreeDecorBlockEntity tree = new TreeDecorBlockEntity(BlockPos.ZERO,
                ModBlocks.TALL_CHRISTMAS_TREE.get().defaultBlockState().setValue(TallChristmasTreeBlock.LIT, lit));
        for (int i = 0; i < ornaments; i++) {
            // Ornament i gets the dye with id i, so twelve ornaments use ids 0 to 11.
            tree.addOrnament(DyeColor.byId(i));
        }
        tree.setStar(true);
        TreeDecorRenderer.State state = renderer.createRenderState();
        // Extracts at partial tick 0 with the camera at the origin.
        renderer.extractRenderState(tree, state, 0F, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.submits();
    }

    @Test
    void treeDrawsOneBaublePerOrnamentBulbsOnlyWhenLitAndItsStar() {
        // A bauble is two cubes (ball and cap) of six four-cornered faces.
        int bauble = 2 * 6 * 4;
        // Three ornaments, unlit: 3 * 48 = 144 vertices in the first submit, then the star as the
        // second and last.
        List<SubmitNodeCollector.Submit> unlit = tree(false, 3);
        assertEquals(3 * bauble, unlit.get(0).vertices().size());
        assertEquals(ModItems.TREE_STAR.get(), unlit.get(1).item().stack.getItem());
        assertEquals(2, unlit.size());
        // Lighting adds bulb vertices on top of the baubles' 144.
        assertTrue(tree(true, 3).get(0).vertices().size() > 3 * bauble);
        // Twelve ornaments give 12 * 48 = 576 vertices, one bauble each.
        assertEquals(12 * bauble, tree(false, 12).get(0).vertices().size());
    }
}
