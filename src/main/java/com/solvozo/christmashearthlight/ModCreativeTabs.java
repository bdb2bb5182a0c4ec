/*
 * Declares one creative mode tab through a DeferredRegister bound to the creative tab registry
 * under the mod namespace. The tab has a translated title and the gift box as its icon, and its
 * contents come from a callback that adds the mod's items in a fixed order: mail, decorations,
 * gingerbread, outfits, ornaments, food, winter gear, materials and spawn eggs. register passes
 * the event bus on to the DeferredRegister so the tab entry gets created.
 */
package com.solvozo.christmashearthlight;

import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the mod's creative mode tab and lists its items.
 */
public final class ModCreativeTabs {
    /**
     * Every entry in this register is placed in the creative tab registry under the
     * christmas_hearthlight namespace.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ChristmasHearthlight.MOD_ID);

    /**
     * The id is christmas_hearthlight:christmas_hearthlight. The supplier builds the tab only when
     * the register creates its entries, so the item holders it touches are not read when this
     * class loads.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CHRISTMAS_HEARTHLIGHT =
            TABS.register("christmas_hearthlight", () -> FabricCreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.christmas_hearthlight.main"))
                    .icon(() -> new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()))
                    .displayItems((params, output) -> {
                        // Mail items come first, then the gift box.
                        output.accept(ModItems.CHRISTMAS_MAILBOX_ITEM.get());
                        output.accept(ModItems.BLANK_LETTER.get());
                        output.accept(ModItems.CHRISTMAS_ENVELOPE.get());
                        output.accept(ModItems.CHRISTMAS_GIFT_BOX.get());
                        // Decorations: the tree, wreath, garland and lights, then the seven
                        // stocking variants.
                        output.accept(ModItems.TALL_CHRISTMAS_TREE.get());
                        output.accept(ModItems.CHRISTMAS_WREATH.get());
                        output.accept(ModItems.PINE_GARLAND.get());
                        output.accept(ModItems.STRING_LIGHTS.get());
                        output.accept(ModItems.CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.GREEN_CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.SNOWFLAKE_CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.CANDY_CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.TARTAN_CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.GOLDEN_CHRISTMAS_STOCKING.get());
                        output.accept(ModItems.NORDIC_CHRISTMAS_STOCKING.get());
                        // Candy cane, then the gingerbread building blocks with their stairs and
                        // slab, then icing and the gingerbread man.
                        output.accept(ModItems.GIANT_CANDY_CANE.get());
                        output.accept(ModItems.GINGERBREAD_BLOCK.get());
                        output.accept(ModItems.GINGERBREAD_BRICKS.get());
                        output.accept(ModItems.GINGERBREAD_BRICK_STAIRS.get());
                        output.accept(ModItems.GINGERBREAD_BRICK_SLAB.get());
                        output.accept(ModItems.FROSTED_GINGERBREAD_BRICKS.get());
                        output.accept(ModItems.ICING_BLOCK.get());
                        output.accept(ModItems.GINGERBREAD_MAN.get());
                        // Outfits in sets of hat, body, legs and feet: Santa iron, Santa diamond,
                        // then elf iron and elf diamond.
                        output.accept(ModItems.SANTA_IRON_HAT.get());
                        output.accept(ModItems.SANTA_IRON_COAT.get());
                        output.accept(ModItems.SANTA_IRON_TROUSERS.get());
                        output.accept(ModItems.SANTA_IRON_BOOTS.get());
                        output.accept(ModItems.SANTA_DIAMOND_HAT.get());
                        output.accept(ModItems.SANTA_DIAMOND_COAT.get());
                        output.accept(ModItems.SANTA_DIAMOND_TROUSERS.get());
                        output.accept(ModItems.SANTA_DIAMOND_BOOTS.get());
                        output.accept(ModItems.ELF_IRON_HAT.get());
                        output.accept(ModItems.ELF_IRON_TUNIC.get());
                        output.accept(ModItems.ELF_IRON_STOCKINGS.get());
                        output.accept(ModItems.ELF_IRON_SHOES.get());
                        output.accept(ModItems.ELF_DIAMOND_HAT.get());
                        output.accept(ModItems.ELF_DIAMOND_TUNIC.get());
                        output.accept(ModItems.ELF_DIAMOND_STOCKINGS.get());
                        output.accept(ModItems.ELF_DIAMOND_SHOES.get());
                        output.accept(ModItems.TREE_STAR.get());
                        // Adds one ornament stack per DyeColor constant, in the enum's declared
                        // order, so a new dye colour adds an ornament without any change here.
                        for (DyeColor color : DyeColor.values()) {
                            output.accept(ChristmasOrnamentItem.of(color, 1));
                        }
                        output.accept(ModItems.CHRISTMAS_FEAST.get());
                        output.accept(ModItems.HOT_CHOCOLATE.get());
                        // FROSTED_COOKIES is iterated, so every cookie holder in it is added in
                        // that collection's iteration order.
                        ModItems.FROSTED_COOKIES.forEach(cookie -> output.accept(cookie.get()));
                        // Winter gear, then the snow brick block family with stairs, slab and
                        // wall.
                        output.accept(ModItems.ICE_SKATES.get());
                        output.accept(ModItems.SLED.get());
                        output.accept(ModItems.PACKED_SNOWBALL.get());
                        output.accept(ModItems.SNOW_BRICKS.get());
                        output.accept(ModItems.SNOW_BRICK_STAIRS.get());
                        output.accept(ModItems.SNOW_BRICK_SLAB.get());
                        output.accept(ModItems.SNOW_BRICK_WALL.get());
                        // Workbench and crafting materials come before the spawn eggs that close
                        // the list.
                        output.accept(ModItems.TOYMAKER_WORKBENCH.get());
                        output.accept(ModItems.SLEIGH_BELL.get());
                        output.accept(ModItems.ICE_SHARD.get());
                        output.accept(ModItems.YETI_FUR.get());
                        output.accept(ModItems.FROZEN_HEART.get());
                        // Spawn eggs for the five mod creatures, last in the tab.
                        output.accept(ModItems.REINDEER_SPAWN_EGG.get());
                        output.accept(ModItems.ELF_SPAWN_EGG.get());
                        output.accept(ModItems.FESTIVE_SNOWMAN_SPAWN_EGG.get());
                        output.accept(ModItems.EVIL_SNOWMAN_SPAWN_EGG.get());
                        output.accept(ModItems.YETI_SPAWN_EGG.get());
                    })
                    .build());

    /**
     * Holds only static state, so it is never instantiated.
     */
    private ModCreativeTabs() {
    }

    /**
     * The tab is not created until this hands TABS to the bus.
     */
    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
