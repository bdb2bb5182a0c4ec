/*
 * Renders the decorations of a tree block entity. Extraction copies the per-slot ornament colours,
 * the block's LIT property, the star flag, the game time and a resolved star item into State, and
 * submit draws only from that snapshot. Baubles, their caps and, when lit, the light bulbs are
 * built as coloured cubes in one custom geometry callback that shares the bauble texture. The star
 * is submitted as an item model above the tree. Bulb positions are computed once from the ring
 * table when the class loads.
 */
package com.solvozo.christmashearthlight.client.render;

import com.solvozo.christmashearthlight.block.TallChristmasTreeBlock;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * The decorated tree: bauble cubes, rings of light bulbs while lit, and a spinning star item, with
 * the cubes drawn directly into the buffer. Baubles and bulbs twinkle via {@code sin(gameTime)}
 * brightness.
 */
public class TreeDecorRenderer implements BlockEntityRenderer<TreeDecorBlockEntity, TreeDecorRenderer.State> {

    /**
     * Packed light used for every cube and for the star, so the decorations stay fully bright in
     * the dark.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Every bauble, cap and bulb cube samples this one texture, tinted by its vertex colour.
     */
    private static final Identifier BAUBLE = Identifier.fromNamespaceAndPath("christmas_hearthlight",
            "textures/block/ornament_bauble.png");

    // [x, y, z] pixel positions of the 12 bauble slots; BULB_COLORS holds the 5 light colours
    private static final float[][] SLOTS = {
            {15.3F, 6, 8}, {0.7F, 6, 8}, {8, 6, 15.3F}, {8, 6, 0.7F},
            {14.3F, 11.5F, 3.5F}, {1.7F, 11.5F, 12.5F}, {3.5F, 11.5F, 14.3F}, {12.5F, 11.5F, 1.7F},
            {13.4F, 18.5F, 8}, {2.6F, 18.5F, 8}, {8, 18.5F, 13.4F}, {8, 18.5F, 2.6F}};
    /**
     * RGB values in 0–1. Bulb k takes colour k % 5, so the colours repeat every five bulbs.
     */
    private static final float[][] BULB_COLORS = {
            {1.00F, 0.23F, 0.19F}, {1.00F, 0.82F, 0.25F}, {0.31F, 0.66F, 1.00F}, {0.35F, 0.84F, 0.42F}, {1.00F, 0.95F, 0.85F}};

    // the lights: rings of bulbs - [y, radius] in pixels, from the bottom up
    private static final float[][] RIMS = {
            {5.2F, 7.4F}, {9.2F, 6.4F}, {13.2F, 6.4F}, {17.2F, 5.4F}, {20.2F, 4.4F}, {23.2F, 3.4F}};
    /**
     * Must stay below RIMS: static fields initialise in textual order, and bulbs() reads RIMS,
     * which would still be null if this line came first.
     */
    private static final float[][] BULBS = bulbs();

    private final ItemModelResolver items;

    public TreeDecorRenderer(BlockEntityRendererProvider.Context context) {
        this.items = context.itemModelResolver();
    }

    /** Render snapshot: ornament colours, lit and star flags, animation time and the star item. */
    public static class State extends BlockEntityRenderState {
        /**
         * Indexed in step with the renderer's SLOTS table, so that table needs an entry for each
         * block entity slot. A null entry marks an empty slot.
         */
        final DyeColor[] ornaments = new DyeColor[TreeDecorBlockEntity.SLOTS];
        boolean lit;
        boolean star;
        float time;
        final ItemStackRenderState starItem = new ItemStackRenderState();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(TreeDecorBlockEntity tree, State state, float partialTicks, Vec3 cameraPos,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(tree, state, partialTicks, cameraPos, breakProgress);
        for (int i = 0; i < TreeDecorBlockEntity.SLOTS; i++) {
            state.ornaments[i] = tree.ornament(i);
        }
        // The hasProperty check makes a block state without LIT count as unlit instead of failing
        // in getValue.
        state.lit = tree.getBlockState().hasProperty(TallChristmasTreeBlock.LIT)
                && tree.getBlockState().getValue(TallChristmasTreeBlock.LIT);
        state.star = tree.hasStar();
        // Game time plus the partial tick gives smooth animation; with no level the time stays 0
        // and nothing moves.
        state.time = tree.getLevel() == null ? 0F : tree.getLevel().getGameTime() + partialTicks;
        if (state.star) {
            // Resolved only when the star is present, with the block position folded into an int
            // as the seed.
            this.items.updateForTopItem(state.starItem, new ItemStack(ModItems.TREE_STAR.get()),
                    ItemDisplayContext.FIXED, tree.getLevel(), null, (int) tree.getBlockPos().asLong());
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        float time = state.time;
        // The callback works from its own copy of the colours and from plain locals, not from the
        // state object at draw time.
        DyeColor[] ornaments = state.ornaments.clone();
        boolean lit = state.lit;
        Submit.geometry(collector, pose, RenderTypes.entityCutout(BAUBLE), (p, vc) -> {
            for (int i = 0; i < ornaments.length; i++) {
                DyeColor color = ornaments[i];
                if (color == null) {
                    continue;
                }
                int rgb = ChristmasOrnamentItem.rgb(color);
                // Brightness varies between 0.7 and 1.0 and repeats about every 42 ticks (2π /
                // 0.15). The i × 1.7 phase keeps neighbouring baubles from pulsing together.
                float twinkle = 0.85F + 0.15F * Mth.sin(time * 0.15F + i * 1.7F);
                float[] s = SLOTS[i];
                float x = s[0] / 16, y = s[1] / 16, z = s[2] / 16;
                // A half-size of 0.1 makes a bauble 0.2 blocks (3.2 px) across; each colour
                // channel is scaled by the twinkle.
                cube(p, vc, x, y, z, 0.1F,
                        (rgb >> 16 & 0xFF) / 255F * twinkle, (rgb >> 8 & 0xFF) / 255F * twinkle, (rgb & 0xFF) / 255F * twinkle);
                // The cap is a 1 px cube centred 1.25 px above the bauble centre, overlapping its
                // top.
                cube(p, vc, x, y + 1.25F / 16F, z, 1F / 16F / 2, 0.95F, 0.78F, 0.25F);
            }
            if (lit) {
                lights(p, vc, time);
            }
        });
        if (state.star) {
            pose.pushPose();
            // The star bobs between 1.96 and 2.00 blocks above the block origin, over a period of
            // about 126 ticks (2π / 0.05).
            pose.translate(0.5F, 1.98F + Mth.sin(time * 0.05F) * 0.02F, 0.5F);
            // 1.5° per tick, a full turn every 240 ticks.
            pose.rotate(Axis.YP.rotationDegrees(time * 1.5F));
            pose.scale(0.7F, 0.7F, 0.7F);
            // Drawn at full brightness with no overlay; the pop that follows restores the pose for
            // later submissions.
            state.starItem.submit(pose, collector, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0);
            pose.popPose();
        }
    }

    private static void lights(PoseStack pose, VertexConsumer vc, float time) {
        for (int k = 0; k < BULBS.length; k++) {
            float[] p = BULBS[k];
            float[] c = BULB_COLORS[k % BULB_COLORS.length];
            // Only the positive half of the sine counts, so tw sits at 0.55 for half of each cycle
            // and peaks at 1.0. The k × 2.39 term offsets each bulb's phase.
            float tw = 0.55F + 0.45F * Math.max(0, Mth.sin(time * 0.12F + k * 2.39F));
            // The colour is blended toward 0.25 grey as tw falls: a red bulb at tw 0.55 gets r =
            // 0.55 + 0.45 × 0.25 ≈ 0.66. Each bulb is a 1.5 px cube.
            cube(pose, vc, p[0], p[1], p[2], 1.5F / 16F / 2,
                    c[0] * tw + (1 - tw) * 0.25F, c[1] * tw + (1 - tw) * 0.25F, c[2] * tw + (1 - tw) * 0.25F);
        }
    }

    /** Bulb positions in block space: per ring at least six bulbs, more on wider rings. */
    private static float[][] bulbs() {
        List<float[]> out = new ArrayList<>();
        for (int ring = 0; ring < RIMS.length; ring++) {
            float y = RIMS[ring][0] / 16F;
            float r = RIMS[ring][1];
            // Wider rings get more bulbs: radius 7.4 gives round(12.58) = 13, radius 6.4 gives 11,
            // and radius 3.4 is raised to the floor of 6. The six rings hold 57 bulbs in total.
            int count = Math.max(6, Math.round(r * 1.7F));
            float offset = ring * 0.5F; // rings shift by half a bulb step against each other - no columns
            for (int i = 0; i < count; i++) {
                // The angle is in radians, and offset counts in bulb steps, so ring 1 starts half
                // a step round from ring 0.
                double a = (i + offset) / count * Math.PI * 2;
                // Centred on the block's middle at (8, 8) px with the radius in pixels, then
                // divided by 16; y is already in block units.
                out.add(new float[] {(8 + (float) Math.cos(a) * r) / 16, y, (8 + (float) Math.sin(a) * r) / 16});
            }
        }
        return out.toArray(new float[0][]);
    }

    private static void cube(PoseStack pose, VertexConsumer vc,
                             float x, float y, float z, float h, float r, float g, float b) {
        // m transforms the vertex positions, and the Pose n transforms the normals.
        Matrix4f m = pose.last().pose();
        PoseStack.Pose n = pose.last();
        // h is half the edge length, so the cube spans 2h on each axis around (x, y, z).
        float x0 = x - h, x1 = x + h, y0 = y - h, y1 = y + h, z0 = z - h, z1 = z + h;
        // Six faces in order: top, bottom, −z, +z, −x and +x, each with its outward normal.
        quad(vc, m, n, r, g, b, 0, 1, 0, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
        quad(vc, m, n, r, g, b, 0, -1, 0, x0, y0, z1, x0, y0, z0, x1, y0, z0, x1, y0, z1);
        quad(vc, m, n, r, g, b, 0, 0, -1, x1, y1, z0, x1, y0, z0, x0, y0, z0, x0, y1, z0);
        quad(vc, m, n, r, g, b, 0, 0, 1, x0, y1, z1, x0, y0, z1, x1, y0, z1, x1, y1, z1);
        quad(vc, m, n, r, g, b, -1, 0, 0, x0, y1, z0, x0, y0, z0, x0, y0, z1, x0, y1, z1);
        quad(vc, m, n, r, g, b, 1, 0, 0, x1, y1, z1, x1, y0, z1, x1, y0, z0, x1, y1, z0);
    }

    /**
     * Corner UVs in vertex order, so every face maps the whole texture.
     */
    private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

    /**
     * p holds the four vertices as x, y, z triples, 12 floats in all.
     */
    private static void quad(VertexConsumer vc, Matrix4f m, PoseStack.Pose n, float r, float g, float b,
                             float nx, float ny, float nz, float... p) {
        for (int i = 0; i < 4; i++) {
            vc.addVertex(m, p[i * 3], p[i * 3 + 1], p[i * 3 + 2])
                    .setColor(r, g, b, 1F).setUv(UV[i][0], UV[i][1]).setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(FULL_BRIGHT).setNormal(n, nx, ny, nz);
        }
    }

    @Override
    public boolean shouldRenderOffScreen() {
        return true; // the tree is taller than one block
    }
}
