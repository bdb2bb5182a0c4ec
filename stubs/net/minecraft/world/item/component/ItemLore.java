// Stand-in for the game's lore component (the game is not served here).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    /**
     * The game caps lore at 256 lines, but this stub sets no cap.
     */
    public static final Codec<ItemLore> CODEC = ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);

    public ItemLore withLineAdded(Component line) {
        List<Component> grown = new ArrayList<>(lines);
        grown.add(line);
        return new ItemLore(List.copyOf(grown));
    }
}
