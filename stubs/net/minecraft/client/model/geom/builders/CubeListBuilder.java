// Stand-in for the game's cube list builder (the game is not served here): boxes with texture offsets, baked into model cubes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The game's builder also carries a mirror flag and per-box visible faces; this stub has neither,
 * so baked cubes are never mirrored.
 */
public class CubeListBuilder {
    private record Box(int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
    }

    private final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        return addBox(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, grow));
        return this;
    }

    List<ModelPart.Cube> bake(int texW, int texH) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (Box b : boxes) {
            cubes.add(new ModelPart.Cube(b.u, b.v, b.x, b.y, b.z, b.w, b.h, b.d,
                    b.grow.growX, b.grow.growY, b.grow.growZ, texW, texH));
        }
        return cubes;
    }
}
