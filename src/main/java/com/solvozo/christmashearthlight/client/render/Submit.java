package com.solvozo.christmashearthlight.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.function.BiConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Submits custom geometry so that a failing drawing does not break the frame: a
 * {@link RuntimeException} thrown while drawing is logged at debug level and that drawing is skipped.
 */
public final class Submit {

    private Submit() {
    }

    /** Submit a drawing, handing it a local pose stack set to the submitted pose. */
    public static void geometry(SubmitNodeCollector collector, PoseStack pose, RenderType renderType,
                                BiConsumer<PoseStack, VertexConsumer> draw) {
        collector.submitCustomGeometry(pose, renderType, (last, buffer) -> {
            // Drawing helpers take a PoseStack, but the callback only gets a pose; a fresh stack
            // with that pose on top bridges the two.
            PoseStack local = new PoseStack();
            local.last().set(last);
            try {
                draw.accept(local, buffer);
            } catch (RuntimeException e) {
                LogUtils.getLogger().debug("Christmas Hearthlight: skipped a drawing: {}", e.toString());
            }
        });
    }
}
