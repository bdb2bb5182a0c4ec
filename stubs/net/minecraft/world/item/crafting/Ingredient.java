// Stand-in for the game's recipe ingredient (the game is not served here): an item, a list of items or a tag.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Ingredient> SINGLE = Codec.STRING.comapFlatMap(Ingredient::read, i -> i.source);
    /**
     * The game rejects an empty list and air as ingredients, but this stub accepts both.
     */
    public static final Codec<Ingredient> CODEC = Codec.either(SINGLE, SINGLE.listOf()).xmap(
            e -> e.map(i -> i, list -> new Ingredient(list.stream().map(i -> i.source).toList().toString(),
                    s -> list.stream().anyMatch(i -> i.test(s)))),
            i -> com.mojang.datafixers.util.Either.left(i));

    private final String source;
    private final Predicate<ItemStack> test;

    private Ingredient(String source, Predicate<ItemStack> test) {
        this.source = source;
        this.test = test;
    }

    private static DataResult<Ingredient> read(String id) {
        if (id.startsWith("#")) {
            TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1)));
            return DataResult.success(new Ingredient(id, s -> s.is(tag)));
        }
        Identifier itemId = Identifier.tryParse(id);
        if (itemId == null || !BuiltInRegistries.ITEM.containsKey(itemId)) {
            return DataResult.error(() -> "Unknown item '" + id + "'");
        }
        Item item = BuiltInRegistries.ITEM.getValue(itemId);
        return DataResult.success(new Ingredient(id, s -> s.is(item)));
    }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && test.test(stack);
    }

    @Override
    public String toString() {
        return source;
    }
}
