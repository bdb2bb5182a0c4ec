/*
 * Draws the Santa and elf outfits with models baked from registered layer definitions. register()
 * registers one layer per Kind and hooks two ArmorRenderers, each covering an iron and a diamond
 * set. At render time the equipment slot picks the Kind, the stack picks the iron or diamond
 * texture and the glint render type, and the baked model comes from a lazily filled cache. The
 * cache assumes the layers were registered first.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.item.OutfitArmorItem;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/** The humanoid models under the themed armour (see {@link ChristmasArmorLayers}), with textures by kind and tier
 *  (santa_hat_iron vs santa_hat_diamond). Pieces with a foil are drawn with the armour glint render type. */
public final class ChristmasArmorModels {

    private ChristmasArmorModels() {}

    /** One model layer and texture name per armour piece. */
    public enum Kind {

        SANTA_HAT("santa_hat", ChristmasArmorLayers::santaHat),
        SANTA_COAT("santa_coat", ChristmasArmorLayers::santaCoat),
        SANTA_TROUSERS("santa_trousers", ChristmasArmorLayers::santaTrousers),
        SANTA_BOOTS("santa_boots", ChristmasArmorLayers::santaBoots),
        ELF_HAT("elf_hat", ChristmasArmorLayers::elfHat),
        ELF_TUNIC("elf_tunic", ChristmasArmorLayers::elfTunic),
        ELF_STOCKINGS("elf_stockings", ChristmasArmorLayers::elfStockings),
        ELF_SHOES("elf_shoes", ChristmasArmorLayers::elfShoes);

        /**
         * Each Kind keeps its texture stem, a model layer location under the mod namespace, and
         * the supplier that builds its layer definition.
         */
        final String id; final ModelLayerLocation layer; final Supplier<LayerDefinition> definition;

        Kind(String id, Supplier<LayerDefinition> definition) {
            this.id = id;
            // The layer is named "main" within the kind's own location, so each Kind is a separate
            // registered layer.
            this.layer = new ModelLayerLocation(Identifier.fromNamespaceAndPath("christmas_hearthlight", id), "main");
            this.definition = definition;
        }

        /**
         * Example: SANTA_HAT with diamond true gives
         * "christmas_hearthlight:textures/models/armor/santa_hat_diamond.png", and false gives the
         * "_iron" file.
         */
        public String texture(boolean diamond) {
            return "christmas_hearthlight:textures/models/armor/" + id + (diamond ? "_diamond" : "_iron") + ".png";
        }
    }

    /**
     * Baked models per Kind, filled on first render by model() and emptied in register().
     */
    private static final Map<Kind, HumanoidModel<HumanoidRenderState>> BAKED = new EnumMap<>(Kind.class);

    /** A renderer using the given model per slot, ready for {@code ArmorRenderer.register(...)}. */
    public static ArmorRenderer renderer(Kind head, Kind chest, Kind legs, Kind feet) {
        // The four kinds are captured per renderer, so one renderer serves a whole outfit for both
        // tiers.
        return (matrices, queue, stack, state, slot, light, contextModel) -> {
            Kind kind = switch (slot) {
                case HEAD -> head;
                case CHEST -> chest;
                case LEGS -> legs;
                case FEET -> feet;
                // Slots other than the four armour slots map to null and draw nothing.
                default -> null;
            };
            if (kind == null)
                return;
            // Any stack that is not an OutfitArmorItem, or is one that is not diamond, gets the
            // iron texture.
            boolean diamond = stack.getItem() instanceof OutfitArmorItem outfit && outfit.isDiamond();
            Identifier texture = Identifier.parse(kind.texture(diamond));
            HumanoidModel<HumanoidRenderState> model = model(kind);
            // Foil on the stack, such as from enchanting, swaps in the glint variant of the same
            // cutout, no-cull armour render type.
            RenderType type = stack.hasFoil()
                    ? RenderTypes.armorCutoutNoCullGlint(texture)
                    : RenderTypes.armorCutoutNoCull(texture);
            // The colour -1 packs every ARGB bit set, so the texture is drawn untinted, and the
            // render state's outline colour is passed through.
            queue.submitModel(model, state, matrices, type, light, OverlayTexture.NO_OVERLAY, -1, null,
                    state.outlineColor);
        };
    }

    /** The right model for a piece. */
    public static Kind kindFor(boolean santa, EquipmentSlot slot) {
        // Every slot that is not HEAD, CHEST or LEGS falls into the default branch and gets the
        // boots or shoes kind; for example, santa false with LEGS gives ELF_STOCKINGS.
        return switch (slot) {
            case HEAD -> santa ? Kind.SANTA_HAT : Kind.ELF_HAT;
            case CHEST -> santa ? Kind.SANTA_COAT : Kind.ELF_TUNIC;
            case LEGS -> santa ? Kind.SANTA_TROUSERS : Kind.ELF_STOCKINGS;
            default -> santa ? Kind.SANTA_BOOTS : Kind.ELF_SHOES;
        };
    }

    private static HumanoidModel<HumanoidRenderState> model(Kind kind) {
        // The model is baked from the client's entity model set on first use, which needs the
        // layer registered in register().
        return BAKED.computeIfAbsent(kind, k -> new HumanoidModel<>(
                Minecraft.getInstance().getEntityModels().bakeLayer(k.layer)));
    }

    /** Layer definitions, baked model cache reset and renderer hooks. */
    public static void register() {
        // The supplier is passed on rather than called, so layer definitions are built only when
        // the registry asks for them.
        for (Kind kind : Kind.values())
            ModelLayerRegistry.registerModelLayer(kind.layer, kind.definition::get);
        // Clearing here drops any model baked before the layers were (re)registered, so the next
        // render rebakes.
        BAKED.clear();
        // The same renderer is bound to both tiers of an outfit; the texture tier is picked per
        // stack inside the renderer.
        ArmorRenderer.register(
                renderer(Kind.SANTA_HAT, Kind.SANTA_COAT, Kind.SANTA_TROUSERS, Kind.SANTA_BOOTS),
                ModItems.SANTA_IRON_HAT.get(), ModItems.SANTA_IRON_COAT.get(),
                ModItems.SANTA_IRON_TROUSERS.get(), ModItems.SANTA_IRON_BOOTS.get(),
                ModItems.SANTA_DIAMOND_HAT.get(), ModItems.SANTA_DIAMOND_COAT.get(),
                ModItems.SANTA_DIAMOND_TROUSERS.get(), ModItems.SANTA_DIAMOND_BOOTS.get());
        ArmorRenderer.register(
                renderer(Kind.ELF_HAT, Kind.ELF_TUNIC, Kind.ELF_STOCKINGS, Kind.ELF_SHOES),
                ModItems.ELF_IRON_HAT.get(), ModItems.ELF_IRON_TUNIC.get(),
                ModItems.ELF_IRON_STOCKINGS.get(), ModItems.ELF_IRON_SHOES.get(),
                ModItems.ELF_DIAMOND_HAT.get(), ModItems.ELF_DIAMOND_TUNIC.get(),
                ModItems.ELF_DIAMOND_STOCKINGS.get(), ModItems.ELF_DIAMOND_SHOES.get());
    }
}
