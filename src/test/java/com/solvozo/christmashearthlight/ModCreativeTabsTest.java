/*
 * Builds the mod's creative tab after a server start and checks its title, its icon, its first and
 * last entries, and that the ornaments follow the tree star directly as one stack per dye colour.
 */
package com.solvozo.christmashearthlight;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** B10: the creative tab, in its order, with one ornament per colour. */
class ModCreativeTabsTest extends GameRun {
    @Test
    void theTabListsTheItemsInOrderWithOneOrnamentPerColour() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("christmas_hearthlight", "christmas_hearthlight"));
        // Display items stay empty until buildContents runs the tab's generator, so the contents
        // are built here before they are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = tab.getDisplayItems();
        assertEquals("Christmas Hearthlight", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.CHRISTMAS_GIFT_BOX.get()));
        assertTrue(items.get(0).is(ModItems.CHRISTMAS_MAILBOX_ITEM.get()) && items.get(items.size() - 1).is(ModItems.YETI_SPAWN_EGG.get()));
        int first = items.indexOf(items.stream().filter(s -> s.is(ModItems.CHRISTMAS_ORNAMENT.get())).findFirst().orElseThrow());
        assertTrue(items.get(first - 1).is(ModItems.TREE_STAR.get()));
        // The sixteen stacks starting at the first ornament must carry the colours in DyeColor's
        // declaration order.
        assertEquals(Arrays.asList(DyeColor.values()), items.subList(first, first + 16).stream().map(ChristmasOrnamentItem::color).toList());
        // Only the ornament repeats: its 16 stacks share one item, so distinct items number the
        // stack count minus 15, e.g. 40 stacks give 25 items.
        assertEquals(items.size() - 15, items.stream().map(ItemStack::getItem).distinct().count());
    }
}
