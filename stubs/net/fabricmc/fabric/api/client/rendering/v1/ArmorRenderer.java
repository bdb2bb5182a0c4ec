// Stand-in for Fabric API's armour renderer (Fabric is not served here): custom drawing for worn armour items, looked up by item.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

@FunctionalInterface
public interface ArmorRenderer {
    Map<Item, ArmorRenderer> RENDERERS = new HashMap<>();

    static void register(ArmorRenderer renderer, ItemLike... items) {
        for (ItemLike item : items) {
            if (RENDERERS.putIfAbsent(item.asItem(), renderer) != null) {
                throw new IllegalArgumentException("Custom armor renderer already exists for " + item.asItem());
            }
        }
    }

    /** The renderer the armour layer uses for a worn item, or null for the game's own armour drawing. */
    static ArmorRenderer get(ItemLike item) {
        return RENDERERS.get(item.asItem());
    }

    void render(PoseStack matrices, SubmitNodeCollector orderedRenderCommandQueue, ItemStack stack,
                HumanoidRenderState bipedEntityRenderState, EquipmentSlot slot, int light,
                HumanoidModel<HumanoidRenderState> contextModel);
}
