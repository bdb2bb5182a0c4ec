/*
 * Finds the methods of FabricGameTests that carry the GameTest annotation by reflection and turns
 * each into a named JUnit dynamic test. All of them are invoked on one instance and on the
 * inherited server. Entries in NOT_RUN are reported as skipped, and a failure reaches JUnit as the
 * test's own runtime exception where possible.
 */
package com.solvozo.christmashearthlight.gametest;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.solvozo.christmashearthlight.GameRun;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * G1: every game test of the fabric-gametest entrypoint, run as the game runs them: one shared
 * server, each test on its own patch of the flat ground and ticked up to its own maxTicks.
 */
class FabricGameTestsTest extends GameRun {
    /** Declared for the game, not run on the stand-in, with the reason. */
    static final Map<String, String> NOT_RUN = Map.of(
            "workshopStructureIsValid", "the structure file is level art the repository does not hold",
            "workshopPlacesCleanly", "the structure file is level art the repository does not hold",
            "elvesDefendEachOther", "rests on the game's mob AI",
            "elvesHuntEvilSnowmen", "rests on the game's mob AI");

    @TestFactory
    Stream<DynamicTest> everyGameTest() throws Exception {
        // A single instance serves every method, so anything kept in its fields carries over
        // between tests.
        Object tests = FabricGameTests.class.getConstructor().newInstance();
        // Held in an array so the lambdas can advance it; it grows only after the skip check, so
        // skipped tests use no patch.
        int[] patch = {0};
        // Sorting by name fixes an order that getDeclaredMethods does not promise, so each test
        // gets the same patch on every run.
        return Arrays.stream(FabricGameTests.class.getDeclaredMethods())
                .filter(m -> m.isAnnotationPresent(GameTest.class))
                .sorted(Comparator.comparing(Method::getName))
                .map(m -> DynamicTest.dynamicTest(m.getName(), () -> {
                    // A listed test ends as skipped, with its reason as the message.
                    Assumptions.assumeFalse(NOT_RUN.containsKey(m.getName()), () -> NOT_RUN.get(m.getName()));
                    // The first test that runs gets x 64, the next 128, and so on, all at y 63.
                    BlockPos origin = new BlockPos(64 * ++patch[0], 63, 0);
                    // A null result from the run passes; anything else fails with the method name
                    // as the message.
                    assertNull(GameTestHelper.run(server, origin, m.getAnnotation(GameTest.class).maxTicks(), helper -> {
                        try {
                            m.invoke(tests, helper);
                        } catch (InvocationTargetException e) {
                            // A runtime exception thrown by the test is rethrown unchanged, and
                            // any other cause is wrapped in a RuntimeException.
                            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            // An access failure is rethrown unchecked as IllegalStateException.
                            throw new IllegalStateException(e);
                        }
                    }), m.getName());
                }));
    }
}
