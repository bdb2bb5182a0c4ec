// Stand-in for the game's shapeless recipe (the game is not served here): every ingredient matched once, in any order.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final List<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, List<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = List.copyOf(ingredients);
    }

    public String group() {
        return group;
    }

    public CraftingBookCategory category() {
        return category;
    }

    public ItemStack result() {
        return result;
    }

    public List<Ingredient> ingredients() {
        return ingredients;
    }

    /** Each non-empty stack in the grid takes one ingredient, and none is left over. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            if (!input.getItem(i).isEmpty()) {
                stacks.add(input.getItem(i));
            }
        }
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }

    private boolean assign(List<ItemStack> stacks, int index, boolean[] used) {
        if (index == stacks.size()) {
            return true;
        }
        for (int i = 0; i < ingredients.size(); i++) {
            if (!used[i] && ingredients.get(i).test(stacks.get(index))) {
                used[i] = true;
                if (assign(stacks, index + 1, used)) {
                    return true;
                }
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<? extends ShapelessRecipe> getSerializer() {
        return RecipeSerializer.SHAPELESS_RECIPE;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        private static final MapCodec<ShapelessRecipe> CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<ShapelessRecipe> decode(DynamicOps<T> ops, Map<String, T> input) {
                String group = input.containsKey("group") ? ops.getStringValue(input.get("group")).result().orElse("") : "";
                // An unknown category makes valueOf throw here, where the game's codec gives an
                // error result instead.
                CraftingBookCategory category = input.containsKey("category")
                        ? CraftingBookCategory.valueOf(ops.getStringValue(input.get("category")).getOrThrow().toUpperCase(java.util.Locale.ROOT))
                        : CraftingBookCategory.MISC;
                if (!input.containsKey("result") || !input.containsKey("ingredients")) {
                    return DataResult.error(() -> "A shapeless recipe needs a result and ingredients");
                }
                DataResult<ItemStack> result = ItemStack.CODEC.parse(ops, input.get("result"));
                // Any number of ingredients is accepted, an empty list included, unlike the game's
                // codec, which rejects a list of fewer than one or more than nine.
                DataResult<List<Ingredient>> ingredients = Ingredient.CODEC.listOf().parse(ops, input.get("ingredients"));
                return result.flatMap(r -> ingredients.map(i -> new ShapelessRecipe(group, category, r, i)));
            }
        };
        /**
         * Both directions throw in this stub, unlike the game, whose stream codec writes and reads
         * the group, category, result and ingredients.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    throw new UnsupportedOperationException("Recipes are not sent here");
                },
                buf -> {
                    throw new UnsupportedOperationException("Recipes are not sent here");
                });

        @Override
        public MapCodec<ShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
