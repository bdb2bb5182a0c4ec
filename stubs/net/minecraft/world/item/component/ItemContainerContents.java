// Stand-in for the game's container component (the game is not served here): the stacks an item holds, by slot.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    /**
     * The game stores contents as a list of objects with slot and item fields, capped at 256
     * slots, but this stub writes a map keyed by the slot number as a string and sets no cap.
     */
    public static final Codec<ItemContainerContents> CODEC = Codec.unboundedMap(Codec.STRING, ItemStack.CODEC)
            .xmap(m -> {
                int size = m.keySet().stream().mapToInt(Integer::parseInt).max().orElse(-1) + 1;
                List<ItemStack> items = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    items.add(m.getOrDefault(String.valueOf(i), ItemStack.EMPTY));
                }
                return fromItems(items);
            }, c -> {
                Map<String, ItemStack> m = new LinkedHashMap<>();
                for (int i = 0; i < c.items.size(); i++) {
                    if (!c.items.get(i).isEmpty()) {
                        m.put(String.valueOf(i), c.items.get(i));
                    }
                }
                return m;
            });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int last = stacks.size();
        while (last > 0 && stacks.get(last - 1).isEmpty()) {
            last--;
        }
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i < last; i++) {
            copy.add(stacks.get(i).copy());
        }
        return new ItemContainerContents(List.copyOf(copy));
    }

    public void copyInto(NonNullList<ItemStack> into) {
        for (int i = 0; i < into.size(); i++) {
            into.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    public Iterable<ItemStackTemplate> nonEmptyItems() {
        List<ItemStackTemplate> out = new ArrayList<>();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                out.add(ItemStackTemplate.fromNonEmptyStack(stack));
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!ItemStack.matches(items.get(i), c.items.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return items.size();
    }
}
