/*
 * Maps an entity texture path, relative to textures/entity/ and without extension, to the model
 * layers drawn with it, how it is painted, and whether its mob counts as dressed. The static block
 * fills three maps through the exact, gray, folder and babyFolder helpers, and each helper works
 * out the dressed flag by testing the path against DRESSED. find resolves a path in a fixed order.
 * It first rejects the path by the SKIP and HAT_ONLY sets or by substring, then tries EXACT, then
 * looks up the parent folder in BABY_FOLDER for baby paths and in FOLDER otherwise. The maps are
 * written only by the private builders during class initialisation.
 */
package com.solvozo.christmashearthlight.client.xmas;

import static net.minecraft.client.model.geom.ModelLayers.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.ModelLayerLocation;

/**
 * Map from an entity texture (path relative to {@code textures/entity/}, no
 * extension) to the model layer(s) that use that texture.
 *
 * <p>Textures can be matched exactly, by the folder they live in, or by the
 * folder for baby variants. Accessories, effect overlays, shulkers and
 * hat-only mobs are never matched.
 */
final class MobTextureTable {

    /** Whether a processed texture is treated as grayscale or real colour. */
    enum Mode { COLOUR, GRAY }

    /**
     * The layers for a texture, how it is painted, and whether the mob is
     * one of the {@link #DRESSED} ones.
     */
    record Entry(List<ModelLayerLocation> layers, Mode mode, boolean sweater) {
    }

    /** Texture paths or folders of mobs that wear clothing in vanilla. */
    private static final Set<String> DRESSED = Set.of(
            "villager", "zombie_villager", "wandering_trader/wandering_trader",
            "witch/witch",
            "illager/pillager", "illager/vindicator", "illager/evoker", "illager/illusioner",
            "zombie/zombie", "zombie/zombie_baby", "zombie/husk", "zombie/husk_baby",
            "zombie/drowned", "zombie/drowned_baby",
            "piglin",
            "skeleton/skeleton", "skeleton/stray", "skeleton/wither_skeleton");

    /** Whether {@code path} matches {@link #DRESSED} exactly or under a directory prefix. */
    private static boolean dressed(String path) {
        // Linear scan over every DRESSED entry. Appending "/" before the prefix test keeps sibling
        // names apart. For example, "skeleton/stray_overlay" neither equals "skeleton/stray" nor
        // starts with "skeleton/stray/", so it is not dressed.
        for (String d : DRESSED) {
            if (path.equals(d) || path.startsWith(d + "/")) {
                // A bare folder entry such as "piglin" covers everything beneath it, so
                // "piglin/piglin_brute" and "piglin/zombified_piglin" both return true here.
                return true;
            }
        }
        // Reached for any path no entry covers, including the empty string.
        return false;
    }

    /** texture path &rarr; entry, for one-off entities with a dedicated layer. */
    private static final Map<String, Entry> EXACT = new HashMap<>();
    /** variant folder &rarr; entry; matched when the texture lives under it. */
    private static final Map<String, Entry> FOLDER = new HashMap<>();
    /** variant folder &rarr; baby-layer entry, used when the texture is a baby variant. */
    private static final Map<String, Entry> BABY_FOLDER = new HashMap<>();

    private MobTextureTable() {
    }

    // --- builders ----------------------------------------------------------

    private static void exact(String path, ModelLayerLocation... layers) {
        // The sweater flag is taken from the full texture path. For example, "zombie/husk_baby"
        // matches DRESSED exactly, while "zombie/drowned_outer_layer" does not. A later call with
        // the same path replaces the earlier entry.
        EXACT.put(path, new Entry(List.of(layers), Mode.COLOUR, dressed(path)));
    }

    /** A grayscale texture that vanilla tints at runtime, e.g. sheep wool. */
    private static void gray(String path, ModelLayerLocation... layers) {
        // Gray entries always get sweater false, whatever DRESSED holds.
        EXACT.put(path, new Entry(List.of(layers), Mode.GRAY, false));
    }

    private static void folder(String folder, ModelLayerLocation... layers) {
        // Adding a dummy child "/x" lets a folder match when it equals a DRESSED entry or lies
        // under one. For example, "zombie_villager/type/x" starts with "zombie_villager/" and
        // gives true, while "wolf/x" gives false.
        FOLDER.put(folder, new Entry(List.of(layers), Mode.COLOUR, dressed(folder + "/x")));
    }

    private static void babyFolder(String folder, ModelLayerLocation... layers) {
        // Uses the same dummy-child test as folder, but stores the entry in a separate map, so a
        // folder can have both an adult and a baby entry.
        BABY_FOLDER.put(folder, new Entry(List.of(layers), Mode.COLOUR, dressed(folder + "/x")));
    }

    // --- deliberately skipped: accessories, effect overlays, equipment ------

    /** Exact textures never to touch. */
    private static final Set<String> SKIP = Set.of(
            "cat/cat_collar", "wolf/wolf_collar", "bee/bee_stinger", "creeper/creeper_armor",
            "llama/spit", "shulker/spark", "pig/pig_saddle", "strider/strider_saddle",
            "skeleton/stray_overlay_unused",
            "enderman/enderman_eyes",
            "iron_golem/iron_golem_crackiness_low", "iron_golem/iron_golem_crackiness_medium",
            "iron_golem/iron_golem_crackiness_high",
            "horse/horse_markings_white", "horse/horse_markings_whitefield",
            "horse/horse_markings_whitedots", "horse/horse_markings_blackdots",
            "warden/warden_bioluminescent_layer", "warden/warden_heart",
            "warden/warden_pulsating_spots_1", "warden/warden_pulsating_spots_2",
            "end_crystal/end_crystal", "end_crystal/end_crystal_beam",
            "wither/wither_armor", "wither/wither_invulnerable",
            "enderdragon/dragon_exploding", "enderdragon/dragon_fireball",
            "enderdragon/dragon_eyes", "illager/evoker_fangs");

    // --- the table ---------------------------------------------------------

    static {
        // The builders call dressed, which reads DRESSED. This block can only run after DRESSED,
        // EXACT, FOLDER and BABY_FOLDER are assigned, because static initialisers run in source
        // order.
        folder("axolotl", AXOLOTL); babyFolder("axolotl", AXOLOTL_BABY);
        folder("bee", BEE); babyFolder("bee", BEE_BABY);
        exact("camel/camel", CAMEL); exact("camel/camel_baby", CAMEL_BABY);
        folder("cat", CAT); babyFolder("cat", CAT_BABY);
        exact("cat/ocelot", OCELOT); exact("cat/ocelot_baby", OCELOT_BABY);
        exact("chicken/chicken_temperate", CHICKEN);
        exact("chicken/chicken_warm", CHICKEN);
        exact("chicken/chicken_cold", COLD_CHICKEN);
        exact("chicken/chicken_temperate_baby", CHICKEN_BABY);
        exact("chicken/chicken_warm_baby", CHICKEN_BABY);
        exact("chicken/chicken_cold_baby", CHICKEN_BABY);
        exact("cow/cow_temperate", COW);
        exact("cow/cow_cold", COLD_COW);
        exact("cow/cow_warm", WARM_COW);
        exact("cow/cow_temperate_baby", COW_BABY);
        exact("cow/cow_cold_baby", COLD_COW_BABY);
        exact("cow/cow_warm_baby", WARM_COW_BABY);
        exact("cow/mooshroom_red", MOOSHROOM); exact("cow/mooshroom_brown", MOOSHROOM);
        exact("cow/mooshroom_red_baby", MOOSHROOM_BABY); exact("cow/mooshroom_brown_baby", MOOSHROOM_BABY);
        exact("creeper/creeper", CREEPER);
        exact("enderdragon/dragon", ENDER_DRAGON);
        exact("enderman/enderman", ENDERMAN);
        exact("fish/cod", COD); exact("fish/salmon", SALMON);
        // One texture can feed several layers; all three pufferfish sizes share this texture.
        exact("fish/pufferfish", PUFFERFISH_BIG, PUFFERFISH_MEDIUM, PUFFERFISH_SMALL);
        folder("fox", FOX); babyFolder("fox", FOX_BABY);
        folder("frog", FROG);
        exact("goat/goat", GOAT); exact("goat/goat_baby", GOAT_BABY);
        exact("hoglin/hoglin", HOGLIN); exact("hoglin/hoglin_baby", HOGLIN_BABY);
        exact("hoglin/zoglin", ZOGLIN); exact("hoglin/zoglin_baby", ZOGLIN_BABY);
        // Each colour registers an adult and a baby path, so the seven colours add fourteen EXACT
        // entries.
        for (String c : new String[]{"white", "creamy", "chestnut", "brown", "black", "gray", "darkbrown"}) {
            exact("horse/horse_" + c, HORSE);
            exact("horse/horse_" + c + "_baby", HORSE_BABY);
        }
        // horse overlays (markings) intentionally unmapped here:
        exact("horse/horse_skeleton", SKELETON_HORSE); exact("horse/horse_skeleton_baby", SKELETON_HORSE_BABY);
        exact("horse/horse_zombie", ZOMBIE_HORSE); exact("horse/horse_zombie_baby", ZOMBIE_HORSE_BABY);
        exact("horse/donkey", DONKEY); exact("horse/donkey_baby", DONKEY_BABY);
        exact("horse/mule", MULE); exact("horse/mule_baby", MULE_BABY);
        exact("illager/pillager", PILLAGER); exact("illager/vindicator", VINDICATOR);
        exact("illager/evoker", EVOKER); exact("illager/illusioner", ILLUSIONER);
        // The charging texture reuses the plain vex layer.
        exact("illager/vex", VEX); exact("illager/vex_charging", VEX);
        exact("illager/ravager", RAVAGER);
        exact("iron_golem/iron_golem", IRON_GOLEM);
        // Four colours, with adult and baby each, add eight EXACT entries.
        for (String c : new String[]{"creamy", "white", "brown", "gray"}) {
            exact("llama/llama_" + c, LLAMA);
            exact("llama/llama_" + c + "_baby", LLAMA_BABY);
        }
        folder("panda", PANDA); babyFolder("panda", PANDA_BABY);
        folder("parrot", PARROT);
        exact("piglin/piglin", PIGLIN); exact("piglin/piglin_baby", PIGLIN_BABY);
        exact("piglin/piglin_brute", PIGLIN_BRUTE);
        exact("piglin/zombified_piglin", ZOMBIFIED_PIGLIN); exact("piglin/zombified_piglin_baby", ZOMBIFIED_PIGLIN_BABY);
        exact("pig/pig_temperate", PIG); exact("pig/pig_warm", PIG); exact("pig/pig_cold", COLD_PIG);
        exact("pig/pig_temperate_baby", PIG_BABY); exact("pig/pig_warm_baby", PIG_BABY);
        exact("pig/pig_cold_baby", PIG_BABY);
        folder("rabbit", RABBIT); babyFolder("rabbit", RABBIT_BABY);
        exact("sheep/sheep", SHEEP); exact("sheep/sheep_baby", SHEEP_BABY);
        // These wool paths get Mode.GRAY instead of COLOUR.
        gray("sheep/sheep_wool", SHEEP_WOOL); gray("sheep/sheep_wool_baby", SHEEP_BABY_WOOL);
        gray("sheep/sheep_wool_undercoat", SHEEP_WOOL_UNDERCOAT);
        exact("skeleton/skeleton", SKELETON); exact("skeleton/wither_skeleton", WITHER_SKELETON);
        exact("skeleton/stray", STRAY); exact("skeleton/stray_overlay", STRAY_OUTER_LAYER);
        // The slime texture is listed with both the body and the outer layer.
        exact("slime/slime", SLIME, SLIME_OUTER); exact("slime/magmacube", MAGMA_CUBE);
        exact("sniffer/sniffer", SNIFFER); exact("sniffer/snifflet", SNIFFER_BABY);
        exact("spider/spider", SPIDER); exact("spider/cave_spider", CAVE_SPIDER);
        exact("squid/squid", SQUID); exact("squid/glow_squid", GLOW_SQUID);
        exact("strider/strider", STRIDER); exact("strider/strider_cold", STRIDER);
        exact("strider/strider_baby", STRIDER_BABY); exact("strider/strider_cold_baby", STRIDER_BABY);
        exact("tadpole/tadpole", TADPOLE);
        exact("turtle/turtle", TURTLE); exact("turtle/turtle_baby", TURTLE_BABY);
        // Only these two exact villager paths are registered here. Textures one level deeper fall
        // through to the folder entries that follow.
        exact("villager/villager", VILLAGER); exact("villager/villager_baby", VILLAGER_BABY);
        // biome villager textures share these layers
        folder("villager/type", VILLAGER); folder("villager/baby", VILLAGER_BABY);
        exact("warden/warden", WARDEN);
        exact("wither/wither", WITHER);
        folder("wolf", WOLF); babyFolder("wolf", WOLF_BABY);
        // zombies
        exact("zombie/zombie", ZOMBIE); exact("zombie/zombie_baby", ZOMBIE_BABY);
        exact("zombie/husk", HUSK); exact("zombie/husk_baby", HUSK_BABY);
        exact("zombie/drowned", DROWNED); exact("zombie/drowned_baby", DROWNED_BABY);
        exact("zombie/drowned_outer_layer", DROWNED_OUTER_LAYER);
        exact("zombie/drowned_outer_layer_baby", DROWNED_BABY_OUTER_LAYER);
        exact("zombie_villager/zombie_villager", ZOMBIE_VILLAGER);
        exact("zombie_villager/zombie_villager_baby", ZOMBIE_VILLAGER_BABY);
        // These folder entries come out dressed, since "zombie_villager/type/x" starts with the
        // DRESSED prefix "zombie_villager/".
        folder("zombie_villager/type", ZOMBIE_VILLAGER); folder("zombie_villager/baby", ZOMBIE_VILLAGER_BABY);
        // plain single-variant mobs
        exact("allay/allay", ALLAY);
        exact("bat/bat", BAT);
        exact("bear/polarbear", POLAR_BEAR); exact("bear/polarbear_baby", POLAR_BEAR_BABY);
        exact("blaze/blaze", BLAZE);
        exact("dolphin/dolphin", DOLPHIN);
        exact("endermite/endermite", ENDERMITE);
        exact("guardian/guardian", GUARDIAN); exact("guardian/guardian_elder", ELDER_GUARDIAN);
        exact("phantom/phantom", PHANTOM);
        exact("silverfish/silverfish", SILVERFISH);
        exact("snow_golem/snow_golem", SNOW_GOLEM);
        exact("wandering_trader/wandering_trader", WANDERING_TRADER);
        // HAT_ONLY, declared after this block, is first read by find. find can only run once class
        // initialisation has finished, so HAT_ONLY is assigned by then.
        exact("witch/witch", WITCH);
    }

    /** Textures of mobs that are never matched by this table. */
    private static final Set<String> HAT_ONLY = Set.of(
            "guardian/guardian", "guardian/guardian_elder",
            "slime/slime", "slime/magmacube",
            "ghast/ghast", "ghast/ghast_shooting",
            "squid/squid", "squid/glow_squid",
            "fish/cod", "fish/salmon", "fish/pufferfish",
            "dolphin/dolphin", "tadpole/tadpole",
            "blaze/blaze",
            "phantom/phantom", "silverfish/silverfish", "endermite/endermite");

    // --- dispatch ----------------------------------------------------------

    /** Returns the entry for a texture, or {@code null} for paths we skip. */
    static Entry find(String path) {
        // The rejections run before any map lookup, so they win over registered entries. For
        // example, "guardian/guardian" is in EXACT but find returns null for it through HAT_ONLY.
        // The substring tests reach beyond SKIP and catch any path containing these words, such as
        // a collar texture under any folder.
        if (SKIP.contains(path) || HAT_ONLY.contains(path) || path.startsWith("shulker/")
                || path.contains("collar") || path.contains("markings")
                || path.contains("crackiness") || path.contains("_armor")) {
            return null;
        }
        // An exact hit takes priority over any folder entry for the same path.
        Entry e = EXACT.get(path);
        if (e != null) return e;
        // The last slash is used, so only the immediate parent folder is tried. For example,
        // "villager/type/plains" gives the folder "villager/type", never "villager".
        int slash = path.lastIndexOf('/');
        // A path with no folder cannot match FOLDER or BABY_FOLDER.
        if (slash < 0) return null;
        String folder = path.substring(0, slash);
        // Trace: "cat/tabby_baby" gives the folder "cat", ends with "_baby", and has a BABY_FOLDER
        // entry, so CAT_BABY is returned. A baby path under a folder with no baby entry, such as
        // under "frog", falls through to FOLDER.
        if (path.endsWith("_baby") && BABY_FOLDER.containsKey(folder)) {
            return BABY_FOLDER.get(folder);
        }
        // Returns null when the folder is registered in neither map.
        return FOLDER.get(folder);
    }
}
