/*
 * Registers the mod's shared gametest behaviours with the Fabric gametest API: each annotated
 * method hands its GameTestHelper unchanged to the same-named static method in ChristmasGameTests,
 * which holds the actual checks. The class keeps no state. Apart from the method name, a test
 * differs here only in its annotation: the structure template it runs in, its test environment id
 * and its tick budget. Adding a behaviour means adding a static method there and a matching
 * annotated forwarder here.
 */
package com.solvozo.christmashearthlight.gametest;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;

/**
 * Fabric-side registration for the shared behaviours in {@link ChristmasGameTests}. Each
 * method here is one server-side gametest.
 */
public final class FabricGameTests {
    /**
     * Structure template id shared by every test below, so changing it changes the ground all of
     * them start from.
     */
    private static final String PLATFORM = "christmas_hearthlight:gametest_platform";

    /**
     * The common setup for most tests is the default environment and a 100-tick limit; a test that
     * has not reported success within its limit is failed by the framework.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void snowballWarIsOptIn(GameTestHelper helper) {
        // The helper is passed through untouched, so the shared method alone reports success or
        // failure.
        ChristmasGameTests.snowballWarIsOptIn(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void elfHintComesOnce(GameTestHelper helper) {
        ChristmasGameTests.elfHintComesOnce(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void everyMobSpawnsAndSurvives(GameTestHelper helper) {
        ChristmasGameTests.everyMobSpawnsAndSurvives(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void workshopStructureIsValid(GameTestHelper helper) {
        ChristmasGameTests.workshopStructureIsValid(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void treeTakesTwelveOrnamentsAndAStar(GameTestHelper helper) {
        ChristmasGameTests.treeTakesTwelveOrnamentsAndAStar(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void feastServesSixTimesThenIsGone(GameTestHelper helper) {
        ChristmasGameTests.feastServesSixTimesThenIsGone(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void secretSantaDrawIsADerangement(GameTestHelper helper) {
        ChristmasGameTests.secretSantaDrawIsADerangement(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void niceListCapsPositivePointsPerDay(GameTestHelper helper) {
        ChristmasGameTests.niceListCapsPositivePointsPerDay(helper);
    }

    /**
     * This is the largest budget in the class at 400 ticks, four times the usual 100; lowering it
     * can time the sleigh test out before its check completes.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 400)
    public void sleighDeliversPresentsUnderAStarredTree(GameTestHelper helper) {
        ChristmasGameTests.sleighDeliversPresentsUnderAStarredTree(helper);
    }

    /**
     * This test uses its own batch_elves environment and 120 ticks; the id must name an existing
     * test environment, as with every id here.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_elves", maxTicks = 120)
    public void elvesDefendEachOther(GameTestHelper helper) {
        ChristmasGameTests.elvesDefendEachOther(helper);
    }

    /**
     * The hunt uses a different environment from the defence test, with 200 ticks.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_elves_hunt", maxTicks = 200)
    public void elvesHuntEvilSnowmen(GameTestHelper helper) {
        ChristmasGameTests.elvesHuntEvilSnowmen(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void stringLightsLightUpTheTree(GameTestHelper helper) {
        ChristmasGameTests.stringLightsLightUpTheTree(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void shortCommandsParseAndRun(GameTestHelper helper) {
        ChristmasGameTests.shortCommandsParseAndRun(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void ornamentKeepsItsColour(GameTestHelper helper) {
        ChristmasGameTests.ornamentKeepsItsColour(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void everyRecipeIsInTheRecipeBook(GameTestHelper helper) {
        ChristmasGameTests.everyRecipeIsInTheRecipeBook(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void resentLetterKeepsEarlierReaders(GameTestHelper helper) {
        ChristmasGameTests.resentLetterKeepsEarlierReaders(helper);
    }

    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 100)
    public void recipientDirectoryHidesOnlineStatus(GameTestHelper helper) {
        ChristmasGameTests.recipientDirectoryHidesOnlineStatus(helper);
    }

    /**
     * The yeti test has its own environment and 300 ticks, the second largest budget after the
     * sleigh.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_yeti", maxTicks = 300)
    public void yetiWindsUpAndHits(GameTestHelper helper) {
        ChristmasGameTests.yetiWindsUpAndHits(helper);
    }

    /**
     * Keeps the 100-tick default but needs the separate reindeer environment.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_reindeer", maxTicks = 100)
    public void reindeerCanBeTamedSaddledRiddenAndBred(GameTestHelper helper) {
        ChristmasGameTests.reindeerCanBeTamedSaddledRiddenAndBred(helper);
    }

    /**
     * Same default environment, but 200 ticks, double the budget of workshopStructureIsValid.
     */
    @GameTest(structure = PLATFORM, environment = "christmas_hearthlight:batch_default", maxTicks = 200)
    public void workshopPlacesCleanly(GameTestHelper helper) {
        ChristmasGameTests.workshopPlacesCleanly(helper);
    }
}
