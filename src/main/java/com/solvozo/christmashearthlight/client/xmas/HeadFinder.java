package com.solvozo.christmashearthlight.client.xmas;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Finds a mob's head in whatever rig it came in: the part named {@code head}, or one named
 * {@code *_head}, searched to any depth. A rig without one falls back to its biggest part.
 */
final class HeadFinder {
    private HeadFinder() {
    }

    /** A part chain from the model root to and including the head,
     *  plus where the skull is: where the hat belongs, in the head's own space. */
    record Head(List<ModelPart> chain, float cx, float top, float cz, float width, float depth) {
        /** Moves the pose into the head's space. */
        void apply(PoseStack pose) {
            // Applied root first, so each part's transform nests inside its parent's, as when the
            // model is drawn.
            for (ModelPart p : chain) {
                p.translateAndRotate(pose);
            }
        }
    }

    /**
     * Weak keys let a discarded model drop its entry. The result is computed once per model, and
     * an empty list is cached too.
     */
    private static final Map<Model<?>, List<Head>> CACHE =
            Collections.synchronizedMap(new WeakHashMap<Model<?>, List<Head>>());

    static List<Head> heads(Model<?> model) {
        return CACHE.computeIfAbsent(model, m -> {
            try {
                return headsOfRoot(m.root());
            } catch (RuntimeException e) {
                // A broken rig gets no hat rather than a broken model.
                return List.of();
            }
        });
    }

    static List<Head> headsOfRoot(ModelPart root) {
        List<List<ModelPart>> found = new ArrayList<>();
        // The chain starts at the root, whose own name is never tested.
        search(root, new ArrayList<>(List.of(root)), found);
        if (found.isEmpty()) {
            // A model with no named head gets the biggest part instead of no hat.
            List<ModelPart> biggest = biggest(root, new ArrayList<>(List.of(root)), new float[]{0}, null);
            if (biggest != null) {
                found.add(biggest);
            }
        }
        List<Head> out = new ArrayList<>();
        for (List<ModelPart> chain : found) {
            Head h = measure(chain);
            if (h != null) {
                out.add(h);
            }
        }
        return out;
    }

    private static boolean isHeadName(String name) {
        // Matches "head" and "left_head", but not "headwear".
        return name.equals("head") || name.endsWith("_head");
    }

    private static void search(ModelPart part, List<ModelPart> chain, List<List<ModelPart>> found) {
        for (Map.Entry<String, ModelPart> e : Parts.children(part).entrySet()) {
            List<ModelPart> next = new ArrayList<>(chain);
            next.add(e.getValue());
            if (isHeadName(e.getKey())) {
                // Every matching branch yields its own chain, so a rig with several heads gets
                // several hats.
                found.add(next);
            } else {
                // A match never nests inside a match: searching inside a head
                // would plant a second hat in it.
                search(e.getValue(), next, found);
            }
        }
    }

    private static float volume(ModelPart part) {
        float v = 0;
        for (ModelPart.Cube c : Parts.cubes(part)) {
            // Overlapping cubes are counted twice. This is only used to compare sizes.
            v += (c.maxX - c.minX) * (c.maxY - c.minY) * (c.maxZ - c.minZ);
        }
        return v;
    }

    private static List<ModelPart> biggest(ModelPart part, List<ModelPart> chain,
                                           float[] best, List<ModelPart> bestChain) {
        float v = volume(part);
        // Strict >, so among equal volumes the part visited first wins, and a parent is visited
        // before its children.
        if (v > best[0]) {
            best[0] = v;
            bestChain = chain;
        }
        for (ModelPart child : Parts.children(part).values()) {
            List<ModelPart> next = new ArrayList<>(chain);
            next.add(child);
            bestChain = biggest(child, next, best, bestChain);
        }
        return bestChain;
    }

    /** Drills down through cubeless parts to the one that actually carries the
     *  skull and measures its biggest cube. */
    private static Head measure(List<ModelPart> chain) {
        ModelPart head = chain.get(chain.size() - 1);
        int guard = 0;
        // Descends at most 4 levels. It picks the child with the most cube volume of its own, not
        // counting its descendants.
        while (Parts.cubes(head).isEmpty() && !Parts.children(head).isEmpty() && guard++ < 4) {
            ModelPart best = null;
            float bestV = -1;
            for (ModelPart c : Parts.children(head).values()) {
                float v = volume(c);
                if (v > bestV) {
                    bestV = v;
                    best = c;
                }
            }
            // Extends the chain in place. The chains passed in are always fresh lists built by
            // search or biggest.
            chain.add(best);
            head = best;
        }
        // Still no cubes after the descent, so the head is dropped.
        if (Parts.cubes(head).isEmpty()) {
            return null;
        }
        ModelPart.Cube skull = null;
        float bestV = -1;
        for (ModelPart.Cube c : Parts.cubes(head)) {
            float v = (c.maxX - c.minX) * (c.maxY - c.minY) * (c.maxZ - c.minZ);
            if (v > bestV) {
                bestV = v;
                skull = c;
            }
        }
        // A cube from (-4,-8,-4) to (4,0,4) gives cx 0, top -8, cz 0, width 8 and depth 8.
        return new Head(List.copyOf(chain),
                (skull.minX + skull.maxX) / 2f, skull.minY, (skull.minZ + skull.maxZ) / 2f,
                skull.maxX - skull.minX, skull.maxZ - skull.minZ);
    }
}
