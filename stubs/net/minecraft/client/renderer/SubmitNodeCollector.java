// Stand-in for the game's submit collector (the game is not served here): draws nothing, records each submit (model or geometry, render type, pose, light, colour) so a run can show it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class SubmitNodeCollector {
    private final List<Submit> submits;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<Submit> submits, int order) {
        this.submits = submits;
        this.order = order;
    }

    /** Everything submitted so far, in submit order. */
    public List<Submit> submits() {
        return submits;
    }

    /** The same collector, with later draw order for what is submitted through it. */
    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(submits, order);
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType,
                                int light, int overlay, int outlineColor) {
        submitModel(model, state, pose, renderType, light, overlay, -1, null, outlineColor);
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType, int light,
                                int overlay, int tintColor, TextureAtlasSprite sprite, int outlineColor) {
        submits.add(new Submit(order, renderType, pose.last().copy(), light, overlay, tintColor, model, state, null, null));
    }

    public void submitCustomGeometry(PoseStack pose, RenderType renderType, CustomGeometryRenderer renderer) {
        submits.add(new Submit(order, renderType, pose.last().copy(), 0, 0, -1, null, null, renderer, null));
    }

    public void submitItem(PoseStack pose, ItemStackRenderState item, int light, int overlay, int outlineColor) {
        submits.add(new Submit(order, null, pose.last().copy(), light, overlay, -1, null, null, null, item));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** One submit: a model with its state, custom geometry, or an item. */
    public record Submit(int order, RenderType renderType, PoseStack.Pose pose, int light, int overlay, int color,
                         Model<?> model, Object state, CustomGeometryRenderer geometry, ItemStackRenderState item) {
        /** Draws it as the game would at frame end (a model is posed for its state first) and returns the vertices. */
        @SuppressWarnings("unchecked")
        public List<Vertex> vertices() {
            Recorder out = new Recorder();
            PoseStack stack = new PoseStack();
            stack.last().set(pose);
            if (model != null) {
                ((Model<Object>) model).setupAnim(state);
                model.renderToBuffer(stack, out, light, overlay, color);
            } else if (geometry != null) {
                geometry.render(stack.last(), out);
            }
            return out.vertices;
        }
    }

    /** A drawn vertex: where it landed and its colour. */
    public record Vertex(float x, float y, float z, int color) {
    }

    private static final class Recorder implements VertexConsumer {
        final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z;

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            vertices.add(new Vertex(x, y, z, -1));
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            vertices.set(vertices.size() - 1, new Vertex(x, y, z, argb));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
