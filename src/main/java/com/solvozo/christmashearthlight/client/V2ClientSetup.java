/*
 * Binds the mod's client rendering in a single register() call that keeps no state. It ties each
 * model layer id to its mesh builder and each custom entity type to a renderer factory. It also
 * binds the tree decor block entity to its renderer, registers a codec for an ornament item tint
 * source, and inserts an unread-mail element into the HUD layer order.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.block.ModBlockEntities;
import com.solvozo.christmashearthlight.client.model.ElfModel;
import com.solvozo.christmashearthlight.client.model.EvilSnowmanModel;
import com.solvozo.christmashearthlight.client.model.FestiveSnowmanModel;
import com.solvozo.christmashearthlight.client.model.ReindeerModel;
import com.solvozo.christmashearthlight.client.model.SantaSleighModel;
import com.solvozo.christmashearthlight.client.model.SledModel;
import com.solvozo.christmashearthlight.client.model.YetiModel;
import com.solvozo.christmashearthlight.client.render.ReindeerRenderer;
import com.solvozo.christmashearthlight.client.render.SimpleMobRenderers;
import com.solvozo.christmashearthlight.client.render.TreeDecorRenderer;
import com.solvozo.christmashearthlight.client.render.VehicleRenderers;
import com.solvozo.christmashearthlight.entity.ModEntities;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.Identifier;

public final class V2ClientSetup {

    private V2ClientSetup() {
    }

    public static void register() {
        // Each model layer id is bound to the static method that builds its mesh, so renderers can
        // bake the layer by that id.
        ModelLayerRegistry.registerModelLayer(ReindeerModel.LAYER, ReindeerModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SantaSleighModel.LAYER, SantaSleighModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SledModel.LAYER, SledModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FestiveSnowmanModel.LAYER, FestiveSnowmanModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(EvilSnowmanModel.LAYER, EvilSnowmanModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(ElfModel.LAYER, ElfModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(YetiModel.LAYER, YetiModel::createBodyLayer);

        // Each entity type, taken from its holder, is paired with a renderer constructor; mobs use
        // nested SimpleMobRenderers classes and the two vehicles use nested VehicleRenderers
        // classes.
        EntityRenderers.register(ModEntities.REINDEER.get(), ReindeerRenderer::new);
        EntityRenderers.register(ModEntities.ELF.get(), SimpleMobRenderers.Elf::new);
        EntityRenderers.register(ModEntities.YETI.get(), SimpleMobRenderers.Yeti::new);
        EntityRenderers.register(ModEntities.EVIL_SNOWMAN.get(), SimpleMobRenderers.EvilSnowman::new);
        EntityRenderers.register(ModEntities.FESTIVE_SNOWMAN.get(), SimpleMobRenderers.FestiveSnowman::new);
        EntityRenderers.register(ModEntities.SANTA_SLEIGH.get(), VehicleRenderers.Sleigh::new);
        EntityRenderers.register(ModEntities.SLED.get(), VehicleRenderers.Sled::new);
        // Both projectiles use the vanilla thrown-item renderer, which draws them as the item they
        // carry.
        EntityRenderers.register(ModEntities.PACKED_SNOWBALL.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.ICE_SHARD.get(), ThrownItemRenderer::new);

        BlockEntityRenderers.register(ModBlockEntities.TREE_DECOR.get(), TreeDecorRenderer::new);
        // Registers the ornament tint codec under christmas_hearthlight:ornament, so item model
        // definitions can name that tint source type.
        ItemTintSources.ID_MAPPER.put(Identifier.fromNamespaceAndPath("christmas_hearthlight", "ornament"),
                OrnamentTint.CODEC);

        // The unread-mail element is placed directly after vanilla chat in the HUD order, so it
        // draws on top of the chat.
        HudElementRegistry.attachElementAfter(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("christmas_hearthlight", "unread_mail"),
                MailHud.INSTANCE);
    }
}
