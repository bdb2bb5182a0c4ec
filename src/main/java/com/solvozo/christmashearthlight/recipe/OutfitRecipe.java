package com.solvozo.christmashearthlight.recipe;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * A shapeless outfit recipe. Vanilla's {@link ShapelessRecipe} does the matching, so none of that
 * is re-implemented here; this exists only to carry an armour ingredient's data components onto
 * the result.
 */
public class OutfitRecipe extends ShapelessRecipe {

    /** The one serializer, registered by ModRecipes as christmas_hearthlight:outfit. */
    public static final RecipeSerializer<OutfitRecipe> SERIALIZER = new Serializer();

    public OutfitRecipe(String group, CraftingBookCategory category, ItemStack result, List<Ingredient> ingredients) {
        super(group, category, result, ingredients);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // Vanilla hands back a fresh copy of the result, so adding components to it leaves the
        // recipe's template stack unchanged.
        ItemStack result = super.assemble(input, registries);
        // The first armour piece in the grid passes its component changes (colour, name, ...) on.
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            // Non-armour ingredients never contribute; with no armour in the grid the plain result
            // is returned. Armour is what is worn in a body armour slot, vanilla or outfit.
            var equippable = s.get(DataComponents.EQUIPPABLE);
            if (equippable != null && equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                // The patch holds only what differs from the armour item's defaults, so an undyed,
                // unnamed piece changes nothing.
                result.applyComponents(s.getComponentsPatch());
                break;
            }
        }
        return result;
    }

    @Override
    public RecipeSerializer<OutfitRecipe> getSerializer() {
        // Reporting the outfit serializer is what makes the recipe save and sync as this type
        // rather than as plain shapeless.
        return ModRecipes.OUTFIT.get();
    }

    /** Promotes a vanilla shapeless recipe to the outfit kind, so the format stays JSON-compatible. */
    private static OutfitRecipe wrap(ShapelessRecipe r) {
        return new OutfitRecipe(r.group(), r.category(), r.result(), r.ingredients());
    }

    public static final class Serializer implements RecipeSerializer<OutfitRecipe> {

        /**
         * Decoding reuses vanilla's shapeless codec and then wraps; encoding just upcasts, which
         * always succeeds because an OutfitRecipe is a ShapelessRecipe.
         */
        private static final MapCodec<OutfitRecipe> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(
                OutfitRecipe::wrap,
                r -> r);

        /**
         * The same pairing for the network form, so the recipe is sent in the shapeless layout.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, OutfitRecipe> STREAM_CODEC = RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(
                OutfitRecipe::wrap,
                r -> r);

        @Override
        public MapCodec<OutfitRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, OutfitRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
