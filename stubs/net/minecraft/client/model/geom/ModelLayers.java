// Stand-in for the game's model layer ids (the game is not served here): the vanilla layers the mod names, all known to the layer table.
package net.minecraft.client.model.geom;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    private static final Set<ModelLayerLocation> ALL_MODELS = new LinkedHashSet<>();

    /**
     * The game's layer table also names blocks, armor, boats, the player and other entities. This
     * stub registers only these mob layers, each mapped to the one shared humanoid mesh. Any other
     * vanilla location is missing from the table, so EntityModelSet.bakeLayer throws for it unless
     * it was registered through Fabric.
     */
    public static final ModelLayerLocation ALLAY = register("allay"), AXOLOTL = register("axolotl"),
            AXOLOTL_BABY = register("axolotl_baby"), BAT = register("bat"), BEE = register("bee"),
            BEE_BABY = register("bee_baby"), BLAZE = register("blaze"), CAMEL = register("camel"),
            CAMEL_BABY = register("camel_baby"), CAT = register("cat"), CAT_BABY = register("cat_baby"),
            CAVE_SPIDER = register("cave_spider"), CHICKEN = register("chicken"),
            CHICKEN_BABY = register("chicken_baby"), COD = register("cod"), COLD_CHICKEN = register("cold_chicken"),
            COLD_COW = register("cold_cow"), COLD_COW_BABY = register("cold_cow_baby"),
            COLD_PIG = register("cold_pig"), COW = register("cow"), COW_BABY = register("cow_baby"),
            CREEPER = register("creeper"), DOLPHIN = register("dolphin"), DONKEY = register("donkey"),
            DONKEY_BABY = register("donkey_baby"), DROWNED = register("drowned"),
            DROWNED_BABY = register("drowned_baby"), DROWNED_BABY_OUTER_LAYER = register("drowned_baby", "outer"),
            DROWNED_OUTER_LAYER = register("drowned", "outer"), ELDER_GUARDIAN = register("elder_guardian"),
            ENDERMAN = register("enderman"), ENDERMITE = register("endermite"),
            ENDER_DRAGON = register("ender_dragon"), EVOKER = register("evoker"), FOX = register("fox"),
            FOX_BABY = register("fox_baby"), FROG = register("frog"), GLOW_SQUID = register("glow_squid"),
            GOAT = register("goat"), GOAT_BABY = register("goat_baby"), GUARDIAN = register("guardian"),
            HOGLIN = register("hoglin"), HOGLIN_BABY = register("hoglin_baby"), HORSE = register("horse"),
            HORSE_BABY = register("horse_baby"), HUSK = register("husk"), HUSK_BABY = register("husk_baby"),
            ILLUSIONER = register("illusioner"), IRON_GOLEM = register("iron_golem"), LLAMA = register("llama"),
            LLAMA_BABY = register("llama_baby"), MAGMA_CUBE = register("magma_cube"),
            MOOSHROOM = register("mooshroom"), MOOSHROOM_BABY = register("mooshroom_baby"), MULE = register("mule"),
            MULE_BABY = register("mule_baby"), OCELOT = register("ocelot"), OCELOT_BABY = register("ocelot_baby"),
            PANDA = register("panda"), PANDA_BABY = register("panda_baby"), PARROT = register("parrot"),
            PHANTOM = register("phantom"), PIG = register("pig"), PIGLIN = register("piglin"),
            PIGLIN_BABY = register("piglin_baby"), PIGLIN_BRUTE = register("piglin_brute"),
            PIG_BABY = register("pig_baby"), PILLAGER = register("pillager"), POLAR_BEAR = register("polar_bear"),
            POLAR_BEAR_BABY = register("polar_bear_baby"), PUFFERFISH_BIG = register("pufferfish_big"),
            PUFFERFISH_MEDIUM = register("pufferfish_medium"), PUFFERFISH_SMALL = register("pufferfish_small"),
            RABBIT = register("rabbit"), RABBIT_BABY = register("rabbit_baby"), RAVAGER = register("ravager"),
            SALMON = register("salmon"), SHEEP = register("sheep"), SHEEP_BABY = register("sheep_baby"),
            SHEEP_BABY_WOOL = register("sheep_baby", "wool"), SHEEP_WOOL = register("sheep", "wool"),
            SHEEP_WOOL_UNDERCOAT = register("sheep", "wool_undercoat"), SILVERFISH = register("silverfish"),
            SKELETON = register("skeleton"), SKELETON_HORSE = register("skeleton_horse"),
            SKELETON_HORSE_BABY = register("skeleton_horse_baby"), SLIME = register("slime"),
            SLIME_OUTER = register("slime", "outer"), SNIFFER = register("sniffer"),
            SNIFFER_BABY = register("sniffer_baby"), SNOW_GOLEM = register("snow_golem"),
            SPIDER = register("spider"), SQUID = register("squid"), STRAY = register("stray"),
            STRAY_OUTER_LAYER = register("stray", "outer"), STRIDER = register("strider"),
            STRIDER_BABY = register("strider_baby"), TADPOLE = register("tadpole"), TURTLE = register("turtle"),
            TURTLE_BABY = register("turtle_baby"), VEX = register("vex"), VILLAGER = register("villager"),
            VILLAGER_BABY = register("villager_baby"), VINDICATOR = register("vindicator"),
            WANDERING_TRADER = register("wandering_trader"), WARDEN = register("warden"),
            WARM_COW = register("warm_cow"), WARM_COW_BABY = register("warm_cow_baby"), WITCH = register("witch"),
            WITHER = register("wither"), WITHER_SKELETON = register("wither_skeleton"), WOLF = register("wolf"),
            WOLF_BABY = register("wolf_baby"), ZOGLIN = register("zoglin"), ZOGLIN_BABY = register("zoglin_baby"),
            ZOMBIE = register("zombie"), ZOMBIE_BABY = register("zombie_baby"),
            ZOMBIE_HORSE = register("zombie_horse"), ZOMBIE_HORSE_BABY = register("zombie_horse_baby"),
            ZOMBIE_VILLAGER = register("zombie_villager"), ZOMBIE_VILLAGER_BABY = register("zombie_villager_baby"),
            ZOMBIFIED_PIGLIN = register("zombified_piglin"),
            ZOMBIFIED_PIGLIN_BABY = register("zombified_piglin_baby");

    private ModelLayers() {
    }

    private static ModelLayerLocation register(String model) {
        return register(model, "main");
    }

    private static ModelLayerLocation register(String model, String layer) {
        ModelLayerLocation location = new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
        ALL_MODELS.add(location);
        return location;
    }

    public static Stream<ModelLayerLocation> getKnownLocations() {
        return ALL_MODELS.stream();
    }
}
