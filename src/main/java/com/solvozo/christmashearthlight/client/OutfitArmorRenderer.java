package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_572;

/**
 * Renders the two Christmas outfits, in iron and diamond, through Fabric's {@link ArmorRenderer}.
 *
 * <ul>
 *   <li><b>hats and shoes</b> have their own models ({@link ChristmasArmorModels});</li>
 *   <li><b>the other pieces</b> use the shared {@code armor/<name>_layer_<n>.png} skins on the humanoid
 *       armour model, showing only the parts the slot calls for.</li>
 * </ul>
 */
public final class OutfitArmorRenderer implements ArmorRenderer {
    // Lazily built shared armour models; dropped by clearBaked() so they are rebuilt from the current layers.
    private static class_572<class_1309> inner;
    /**
     * Both outfit renderers share these two instances, so any part visibility set for one render
     * carries over to the next.
     */
    private static class_572<class_1309> outer;

    /** The {@code armor/} skin-file stem; its {@code _layer_1}/{@code _layer_2} suffixes pick the slot. */
    private final String outfit;
    /** The own-model shown on the helmet slot, or {@code null} for none. */
    private final ChristmasArmorModels.Kind head;
    /** The own-model shown on the boots slot, or {@code null} when the outfit has none. */
    private final ChristmasArmorModels.Kind feet;

    /**
     * A null head or feet sends that slot down the shared-skin path with showOnly.
     */
    private OutfitArmorRenderer(String outfit, ChristmasArmorModels.Kind head, ChristmasArmorModels.Kind feet) {
        this.outfit = outfit;
        this.head = head;
        this.feet = feet;
    }

    /** Register all 16 Christmas armour items. */
    public static void register() {
        // Santa has its own hat model only; its boots use the shared skin.
        ArmorRenderer.register(new OutfitArmorRenderer("santa", ChristmasArmorModels.Kind.SANTA_HAT, null),
                ModItems.SANTA_IRON_HAT.get(), ModItems.SANTA_IRON_COAT.get(),
                ModItems.SANTA_IRON_TROUSERS.get(), ModItems.SANTA_IRON_BOOTS.get(),
                ModItems.SANTA_DIAMOND_HAT.get(), ModItems.SANTA_DIAMOND_COAT.get(),
                ModItems.SANTA_DIAMOND_TROUSERS.get(), ModItems.SANTA_DIAMOND_BOOTS.get());

        // Elf has models of its own for both hat and shoes, so no elf boots ever use elf_layer_1.
        ArmorRenderer.register(new OutfitArmorRenderer("elf",
                        ChristmasArmorModels.Kind.ELF_HAT, ChristmasArmorModels.Kind.ELF_SHOES),
                ModItems.ELF_IRON_HAT.get(), ModItems.ELF_IRON_TUNIC.get(),
                ModItems.ELF_IRON_STOCKINGS.get(), ModItems.ELF_IRON_SHOES.get(),
                ModItems.ELF_DIAMOND_HAT.get(), ModItems.ELF_DIAMOND_TUNIC.get(),
                ModItems.ELF_DIAMOND_STOCKINGS.get(), ModItems.ELF_DIAMOND_SHOES.get());
    }

    /** Drop every cached model; the next render re-bakes against the fresh layers. */
    public static void clearBaked() {
        // This only drops the references; the next inner() or outer() call rebuilds the model.
        inner = null;
        outer = null;
        ChristmasArmorModels.clearBaked();
    }

    private static class_2960 texture(String file) {
        return new class_2960("christmas_hearthlight", "textures/models/armor/" + file + ".png");
    }

    @Override
    public void render(class_4587 matrices, class_4597 buffers, class_1799 stack,
                       class_1309 entity, class_1304 slot, int light, class_572<class_1309> parent) {
        // The own-models are used as a whole; everything else reuses the shared humanoid armour model.
        ChristmasArmorModels.Kind kind = slot == class_1304.field_6169 ? head
                : slot == class_1304.field_6166 ? feet : null;

        class_572<class_1309> model;
        class_2960 texture;
        // kind is non-null only on the head slot with a head model, or the feet slot with a feet
        // model. Santa boots get null and use santa_layer_1.
        if (kind != null) {
            model = ChristmasArmorModels.model(kind);
            // The switch has no default, so adding a Kind constant stops compiling until its
            // texture name is added here.
            texture = texture(switch (kind) {
                case SANTA_HAT -> "santa_hat";
                case ELF_HAT -> "elf_hat";
                case ELF_SHOES -> "elf_shoes";
            });
            parent.method_2818(model);
            // Own-models are drawn whole, unlike the shared model, which is trimmed by showOnly.
            model.method_2805(true);
        } else {
            // Only the legs slot takes the inner model and _layer_2. For example, "santa" leggings
            // use christmas_hearthlight:textures/models/armor/santa_layer_2.png.
            boolean legs = slot == class_1304.field_6172;
            model = legs ? inner() : outer();
            texture = texture(outfit + (legs ? "_layer_2" : "_layer_1"));
            parent.method_2818(model);
            showOnly(model, slot);
        }

        ArmorRenderer.renderPart(matrices, buffers, light, stack, model, texture);
    }

    /** Hide every part except the ones {@code slot} wears. */
    private static void showOnly(class_572<class_1309> model, class_1304 slot) {
        // The models are shared across slots and outfits, so every part is hidden first. Otherwise
        // parts shown for an earlier slot would still be drawn.
        model.method_2805(false);
        switch (slot) {
            case field_6169 -> { model.field_3398.field_3665 = true; model.field_3394.field_3665 = true; }
            case field_6174 -> { model.field_3391.field_3665 = true; model.field_3401.field_3665 = true; model.field_27433.field_3665 = true; }
            case field_6172 -> { model.field_3391.field_3665 = true; model.field_3392.field_3665 = true; model.field_3397.field_3665 = true; }
            case field_6166 -> { model.field_3392.field_3665 = true; model.field_3397.field_3665 = true; }
            default -> { /* hand slots wear nothing */ }
        }
    }

    private static class_572<class_1309> inner() {
        if (inner == null) {
            // inner is paired with the _layer_2 skins in render, so field_27579 and field_27580
            // must not be swapped between inner() and outer().
            inner = new class_572<>(class_310.method_1551().method_31974()
                    .method_32072(class_5602.field_27579));
        }
        return inner;
    }

    private static class_572<class_1309> outer() {
        if (outer == null) {
            outer = new class_572<>(class_310.method_1551().method_31974()
                    .method_32072(class_5602.field_27580));
        }
        return outer;
    }
}
