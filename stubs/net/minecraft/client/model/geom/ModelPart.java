// Stand-in for the game's model part (the game is not served here): a posed node of textured cubes and named children, drawn into a vertex consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Function;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
        xScale = pose.xScale(); yScale = pose.yScale(); zScale = pose.zScale();
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** This part and all its descendants, parents first. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> out = new ArrayList<>();
        out.add(this);
        for (ModelPart child : children.values()) {
            out.addAll(child.getAllParts());
        }
        return out;
    }

    /** Finds a part by name anywhere below this one (null when there is none). */
    public Function<String, ModelPart> createPartLookup() {
        return name -> {
            ModelPart direct = children.get(name);
            if (direct != null) {
                return direct;
            }
            for (ModelPart child : children.values()) {
                ModelPart found = child.createPartLookup().apply(name);
                if (found != null) {
                    return found;
                }
            }
            return null;
        };
    }

    public void offsetPos(Vector3f offset) {
        x += offset.x(); y += offset.y(); z += offset.z();
    }

    public void offsetRotation(Vector3f offset) {
        xRot += offset.x(); yRot += offset.y(); zRot += offset.z();
    }

    public void offsetScale(Vector3f offset) {
        xScale += offset.x(); yScale += offset.y(); zScale += offset.z();
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            pose.rotate(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            pose.scale(xScale, yScale, zScale);
        }
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        render(pose, buffer, light, overlay, -1);
    }

    /**
     * The game's part also has a skipDraw flag, which skips the part's own cubes but still draws
     * its children; in this stub, only visible controls drawing.
     */
    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        pose.pushPose();
        translateAndRotate(pose);
        PoseStack.Pose last = pose.last();
        for (Cube cube : cubes) {
            for (Polygon polygon : cube.polygons) {
                Vector3f n = last.normal().transform(polygon.normal(), new Vector3f());
                for (Vertex v : polygon.vertices()) {
                    Vector3f p = last.pose().transformPosition(v.x() / 16.0F, v.y() / 16.0F, v.z() / 16.0F, new Vector3f());
                    buffer.addVertex(p.x, p.y, p.z, color, v.u(), v.v(), overlay, light, n.x, n.y, n.z);
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.render(pose, buffer, light, overlay, color);
        }
        pose.popPose();
    }

    /** A box in the part's pixel space: six quads with box-unwrapped texture coordinates (0..1). */
    public static final class Cube {
        public final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /**
         * Unlike the game's cube, this one takes no mirror flag and no set of visible faces, so
         * every box gets all six faces with unmirrored texture coordinates.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ, float texW, float texH) {
            minX = x - growX; minY = y - growY; minZ = z - growZ;
            maxX = x + w + growX; maxY = y + h + growY; maxZ = z + d + growZ;
            Vertex a = new Vertex(minX, minY, minZ, 0, 0), b = new Vertex(maxX, minY, minZ, 0, 0);
            Vertex c = new Vertex(maxX, maxY, minZ, 0, 0), e = new Vertex(minX, maxY, minZ, 0, 0);
            Vertex f = new Vertex(minX, minY, maxZ, 0, 0), g = new Vertex(maxX, minY, maxZ, 0, 0);
            Vertex h2 = new Vertex(maxX, maxY, maxZ, 0, 0), k = new Vertex(minX, maxY, maxZ, 0, 0);
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d;
            float u5 = texU + d + w + d + w, v0 = texV, v1 = texV + d, v2 = texV + d + h;
            polygons = new Polygon[] {
                    face(new Vertex[] {g, f, a, b}, u1, v0, u2, v1, texW, texH, 0, -1, 0),
                    face(new Vertex[] {c, e, k, h2}, u2, v1, u3, v0, texW, texH, 0, 1, 0),
                    face(new Vertex[] {a, f, k, e}, u0, v1, u1, v2, texW, texH, -1, 0, 0),
                    face(new Vertex[] {b, a, e, c}, u1, v1, u2, v2, texW, texH, 0, 0, -1),
                    face(new Vertex[] {g, b, c, h2}, u2, v1, u4, v2, texW, texH, 1, 0, 0),
                    face(new Vertex[] {f, g, h2, k}, u4, v1, u5, v2, texW, texH, 0, 0, 1)};
        }

        private static Polygon face(Vertex[] v, float uA, float vA, float uB, float vB, float texW, float texH,
                                    float nx, float ny, float nz) {
            return new Polygon(new Vertex[] {
                    v[0].remap(uB / texW, vA / texH), v[1].remap(uA / texW, vA / texH),
                    v[2].remap(uA / texW, vB / texH), v[3].remap(uB / texW, vB / texH)},
                    new Vector3f(nx, ny, nz));
        }
    }

    public record Polygon(Vertex[] vertices, Vector3fc normal) {
    }

    /** A corner in pixels with its texture coordinates. */
    public record Vertex(float x, float y, float z, float u, float v) {
        public Vertex remap(float u, float v) {
            return new Vertex(x, y, z, u, v);
        }
    }
}
