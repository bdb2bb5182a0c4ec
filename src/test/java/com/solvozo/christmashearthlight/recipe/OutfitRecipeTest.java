/*
 * Tests the mod's outfit crafting recipes and the config switches that gate each recipe group. The
 * craft helper lays stacks into a 3x3 grid, asks the running server's recipe manager for a
 * matching crafting recipe and assembles its result. modRecipes lists the paths of the loaded
 * recipes in the mod's namespace. Each switch check turns a flag off, reloads resources and turns
 * the flag back on. The recipe set stays as the reload left it, because the flags are read at
 * reload time and not when a recipe is looked up.
 */
package com.solvozo.christmashearthlight.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** B7: the outfit recipes keep the armour's components; every recipe switch removes its recipes. */
class OutfitRecipeTest extends GameRun {
    /**
     * copyOf pads the given stacks to nine with nulls, and those nulls become EMPTY. The grid
     * fills row by row, so craft(a, b) puts a top-left and b beside it. The result is EMPTY when
     * no crafting recipe matches.
     */
    private ItemStack craft(ItemStack... grid) {
        CraftingInput input = CraftingInput.of(3, 3, Arrays.asList(Arrays.copyOf(grid, 9)).stream()
                .map(s -> s == null ? ItemStack.EMPTY : s).toList());
        return server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, server.overworld())
                .map(h -> h.value().assemble(input, server.registryAccess())).orElse(ItemStack.EMPTY);
    }

    /**
     * Gives paths such as "elf_diamond_tunic" for every loaded recipe whose namespace is
     * christmas_hearthlight.
     */
    private Set<String> modRecipes() {
        return server.getRecipeManager().getRecipes().stream().map(h -> h.id().identifier())
                .filter(id -> id.getNamespace().equals("christmas_hearthlight")).map(Identifier::getPath).collect(Collectors.toSet());
    }

    @Test
    void aDiamondPieceKeepsTheNameOrColourOfItsIronPieceAndItsSwitchRemovesIt() {
        ItemStack named = new ItemStack(ModItems.SANTA_IRON_HAT.get());
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Nick's hat"));
        ItemStack hat = craft(named, new ItemStack(Items.DIAMOND_HELMET));
        assertTrue(hat.is(ModItems.SANTA_DIAMOND_HAT.get()));
        assertEquals("Nick's hat", hat.getHoverName().getString());
        ItemStack dyed = new ItemStack(ModItems.ELF_IRON_TUNIC.get());
        dyed.set(DataComponents.DYED_COLOR, new DyedItemColor(0x22AA33));
        // The tunic sits top-middle and the chestplate at the start of the second row (index 3),
        // so the two pieces need not be side by side.
        assertEquals(0x22AA33, craft(null, dyed, null, new ItemStack(Items.DIAMOND_CHESTPLATE)).get(DataComponents.DYED_COLOR).rgb());
        // The first armour piece in the grid gives its components, a worn helmet its wear.
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        helmet.setDamageValue(7);
        // The order is swapped so the vanilla helmet comes first: its damage of 7 carries over,
        // and the hat's custom name does not.
        hat = craft(helmet, named);
        assertTrue(hat.getDamageValue() == 7 && !hat.has(DataComponents.CUSTOM_NAME));

        // Off, reload, on: the reload runs while the flag is off, so it drops the Santa outfit
        // recipes.
        CommonConfig.SANTA_OUTFIT_RECIPES.set(false);
        server.reloadResources();
        CommonConfig.SANTA_OUTFIT_RECIPES.set(true);
        // The craft still fails after the flag is back on, so the removal lasts until the next
        // reload.
        assertTrue(craft(named, new ItemStack(Items.DIAMOND_HELMET)).isEmpty());
        // Only the Santa group goes: the elf tunic recipe stays.
        assertTrue(modRecipes().contains("elf_diamond_tunic") && !modRecipes().contains("santa_iron_hat"));
    }

    @Test
    void everyShippedRecipeLoadsAndGoesWithItsSwitch() {
        // Reads the recipe JSON files straight from the data resources, apart from the recipe
        // manager, so the comparison below is between the files and what actually loaded.
        ResourceManager data = new ResourceManager(PackType.SERVER_DATA, List.of());
        // Strips the folder and the extension, so "recipe/santa_iron_hat.json" becomes
        // "santa_iron_hat".
        Set<String> shipped = data.listResources("recipe", id -> id.getNamespace().equals("christmas_hearthlight")).keySet().stream()
                .map(id -> id.getPath().substring("recipe/".length(), id.getPath().length() - ".json".length())).collect(Collectors.toSet());
        // Every shipped file loads, and no mod recipe is loaded without a file.
        assertEquals(shipped, modRecipes());
        for (var feature : List.of(CommonConfig.MAIL_RECIPES, CommonConfig.DECORATION_RECIPES, CommonConfig.BUILDING_RECIPES,
                CommonConfig.TREAT_RECIPES, CommonConfig.SANTA_OUTFIT_RECIPES, CommonConfig.ELF_OUTFIT_RECIPES)) {
            feature.set(false);
            server.reloadResources();
            feature.set(true);
            // Each switch must remove at least one recipe; feature.toString() names the switch in
            // a failure message.
            assertTrue(modRecipes().size() < shipped.size(), feature.toString());
        }
        // A feature name the config does not know counts as enabled.
        assertTrue(CommonConfig.enabled("no_such_feature"));
    }
}
