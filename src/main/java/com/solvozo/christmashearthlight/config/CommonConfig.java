/*
 * Defines the common spec: a single "features" section of eight boolean switches, all defaulting
 * to true. It also offers a string-keyed lookup over six of them, the recipe switches. The
 * stocking and gift-box switches cannot be reached through that lookup. Before the spec is loaded,
 * every switch reads as its default, so enabled() returns true for every key.
 */
package com.solvozo.christmashearthlight.config;

public final class CommonConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue MAIL_RECIPES;
    public static final ForgeConfigSpec.BooleanValue DECORATION_RECIPES;
    public static final ForgeConfigSpec.BooleanValue BUILDING_RECIPES;
    public static final ForgeConfigSpec.BooleanValue TREAT_RECIPES;
    public static final ForgeConfigSpec.BooleanValue SANTA_OUTFIT_RECIPES;
    public static final ForgeConfigSpec.BooleanValue ELF_OUTFIT_RECIPES;
    public static final ForgeConfigSpec.BooleanValue STOCKING_GIFTS;
    public static final ForgeConfigSpec.BooleanValue GIFT_BOX_PLACING;

    static {
        var b = new ForgeConfigSpec.Builder();
        // Two strings become two comment lines above the [features] table.
        b.comment("Feature switches (restart the game after changing). Server-side gameplay numbers such as the",
                "stocking gift chance, the snow budget or Santa are in <world>/serverconfig/christmas_hearthlight-server.toml.")
         .push("features");
        MAIL_RECIPES = b
                .comment("Recipes for the Christmas Mailbox, letters, envelopes and gift boxes.")
                .define("mailRecipes", true);
        DECORATION_RECIPES = b
                .comment("Recipes for the tree, wreath, garland, string lights, candy cane and stockings.")
                .define("decorationRecipes", true);
        BUILDING_RECIPES = b
                .comment("Recipes for the gingerbread building blocks.")
                .define("buildingRecipes", true);
        TREAT_RECIPES = b
                .comment("Recipes for treats: the Gingerbread Man.")
                .define("treatRecipes", true);
        SANTA_OUTFIT_RECIPES = b
                .comment("Recipes that turn iron/diamond armour into the Santa outfit.")
                .define("santaOutfitRecipes", true);
        ELF_OUTFIT_RECIPES = b
                .comment("Recipes that turn iron/diamond armour into the Elf outfit.")
                .define("elfOutfitRecipes", true);
        // Not one of the keys handled by enabled().
        STOCKING_GIFTS = b
                .comment("Christmas Stockings can fill up with a small gift after sunrise.")
                .define("stockingGifts", true);
        GIFT_BOX_PLACING = b
                .comment("Gift boxes can be placed as a block with sneak + right-click.")
                .define("giftBoxPlacing", true);
        b.pop();

        SPEC = b.build();
    }

    private CommonConfig() {
    }

    /** Recipe switch for the given feature key. */
    public static boolean enabled(String feature) {
        // Matching is exact and case-sensitive, so "Mail" takes the default branch and returns
        // true. A null key throws NullPointerException because it is a switch on a String.
        return switch (feature) {
            case "mail" -> MAIL_RECIPES.get();
            case "decorations" -> DECORATION_RECIPES.get();
            case "building" -> BUILDING_RECIPES.get();
            case "treats" -> TREAT_RECIPES.get();
            case "santa_outfit" -> SANTA_OUTFIT_RECIPES.get();
            case "elf_outfit" -> ELF_OUTFIT_RECIPES.get();
            // For example, "stocking" or "outfit" returns true whatever the file says.
            default -> true; // features without a switch are always enabled
        };
    }
}
