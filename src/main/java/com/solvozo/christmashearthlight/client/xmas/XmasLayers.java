package com.solvozo.christmashearthlight.client.xmas;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

/**
 * Adds shared Christmas layers to vanilla mobs at load time.
 */
public final class XmasLayers {
    private XmasLayers() {}

    public static void register() {
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            // Only wanted types get the layer. Others keep their renderer unchanged.
            if (!wanted(type)) return;
            // Raw parent: the renderer's state and model types are not known here.
            @SuppressWarnings({"unchecked", "rawtypes"})
            var parent = (RenderLayerParent) renderer;
            // Each renderer gets one hat layer; every head it has is handled inside the layer.
            helper.register(new SantaHatLayer<>(parent));
        });
    }

    /** Vanilla mobs get hats, except players, armour stands and mannequins. */
    static boolean wanted(EntityType<?> type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // The namespace check leaves modded mobs out. The null check covers a type with no
        // registry key.
        return id != null
                && "minecraft".equals(id.getNamespace())
                && type != EntityTypes.PLAYER
                && type != EntityTypes.ARMOR_STAND
                && type != EntityTypes.MANNEQUIN;
    }
}
