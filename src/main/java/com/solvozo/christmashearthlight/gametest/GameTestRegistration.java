/*
 * Queues the mod's game test functions into a deferred register for the test function registry and
 * hands that register to the mod event bus group. Each entry pairs a name under the
 * christmas_hearthlight namespace with a supplier that returns a method reference on
 * ChristmasGameTests. The static block fills the register when the class initialises, which
 * happens on the first call to register, so every entry is queued before the register is attached
 * to the bus.
 */
package com.solvozo.christmashearthlight.gametest;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registers the Christmas game test functions in the {@code TEST_FUNCTION}
 * registry.
 */
public final class GameTestRegistration {
    /**
     * Namespace for every registered id, so an entry below becomes, for example,
     * christmas_hearthlight:elf_hint_comes_once.
     */
    private static final String NS = "christmas_hearthlight";
    /**
     * Each value is a Consumer<GameTestHelper>, so any static method taking a GameTestHelper and
     * returning void fits as a method reference.
     */
    private static final DeferredRegister<Consumer<GameTestHelper>> FUNCTIONS =
            DeferredRegister.create(Registries.TEST_FUNCTION, NS);

    static {
        // Twenty entries are queued here. Each supplier is only invoked later, when the registry
        // is filled, not at this point.
        FUNCTIONS.register("snowball_war_is_opt_in", () -> ChristmasGameTests::snowballWarIsOptIn);
        FUNCTIONS.register("elf_hint_comes_once", () -> ChristmasGameTests::elfHintComesOnce);
        FUNCTIONS.register("every_mob_spawns_and_survives", () -> ChristmasGameTests::everyMobSpawnsAndSurvives);
        FUNCTIONS.register("workshop_structure_is_valid", () -> ChristmasGameTests::workshopStructureIsValid);
        FUNCTIONS.register("tree_takes_twelve_ornaments_and_a_star", () -> ChristmasGameTests::treeTakesTwelveOrnamentsAndAStar);
        FUNCTIONS.register("feast_serves_six_times_then_is_gone", () -> ChristmasGameTests::feastServesSixTimesThenIsGone);
        FUNCTIONS.register("secret_santa_draw_is_a_derangement", () -> ChristmasGameTests::secretSantaDrawIsADerangement);
        FUNCTIONS.register("nice_list_caps_positive_points_per_day", () -> ChristmasGameTests::niceListCapsPositivePointsPerDay);
        FUNCTIONS.register("sleigh_delivers_presents_under_a_starred_tree",
                () -> ChristmasGameTests::sleighDeliversPresentsUnderAStarredTree);
        FUNCTIONS.register("elves_defend_each_other", () -> ChristmasGameTests::elvesDefendEachOther);
        FUNCTIONS.register("elves_hunt_evil_snowmen", () -> ChristmasGameTests::elvesHuntEvilSnowmen);
        FUNCTIONS.register("string_lights_light_up_the_tree", () -> ChristmasGameTests::stringLightsLightUpTheTree);
        FUNCTIONS.register("short_commands_parse_and_run", () -> ChristmasGameTests::shortCommandsParseAndRun);
        FUNCTIONS.register("ornament_keeps_its_colour", () -> ChristmasGameTests::ornamentKeepsItsColour);
        FUNCTIONS.register("every_recipe_is_in_the_recipe_book", () -> ChristmasGameTests::everyRecipeIsInTheRecipeBook);
        FUNCTIONS.register("resent_letter_keeps_earlier_readers",
                () -> ChristmasGameTests::resentLetterKeepsEarlierReaders);
        FUNCTIONS.register("recipient_directory_hides_online_status",
                () -> ChristmasGameTests::recipientDirectoryHidesOnlineStatus);
        FUNCTIONS.register("yeti_winds_up_and_hits", () -> ChristmasGameTests::yetiWindsUpAndHits);
        FUNCTIONS.register("reindeer_can_be_tamed_saddled_ridden_and_bred",
                () -> ChristmasGameTests::reindeerCanBeTamedSaddledRiddenAndBred);
        FUNCTIONS.register("workshop_places_cleanly", () -> ChristmasGameTests::workshopPlacesCleanly);
    }

    /**
     * Only static state is used, so the class is never instantiated.
     */
    private GameTestRegistration() {}

    /**
     * Attaches the register to the mod bus group so the queued test functions are added when the
     * test function registry is built; the first call also runs the static block above.
     */
    public static void register(BusGroup modBus) {
        FUNCTIONS.register(modBus);
    }
}
