// Stand-in for the game's enchantment component (the game is not served here).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private static final Codec<Holder<Enchantment>> HOLDER = Identifier.CODEC.flatXmap(
            id -> BuiltInRegistries.ENCHANTMENT.containsKey(id)
                    ? DataResult.success(BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.getValue(id)))
                    : DataResult.error(() -> "Unknown enchantment " + id),
            h -> h.unwrapKey().<DataResult<Identifier>>map(k -> DataResult.success(k.identifier()))
                    .orElseGet(() -> DataResult.error(() -> "Unregistered enchantment")));
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(HOLDER, Codec.intRange(1, 255))
            .xmap(ItemEnchantments::new, e -> e.levels);

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    /**
     * Any level is stored as given, including zero and negatives. The game's mutable builder
     * instead removes an enchantment set at or below zero and caps levels at 255.
     */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments e && levels.equals(e.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}
