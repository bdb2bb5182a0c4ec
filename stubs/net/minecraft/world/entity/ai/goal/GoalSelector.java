// Stand-in for the game's goal selector (the game is not served here): runs the goals by priority, one per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Goals can only be added here: unlike the game's GoalSelector, there is no removeGoal and no way
 * to disable or enable control flags, so every flag is always open to claim.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) {
                w.running = false;
                w.goal.stop();
            }
        }
        for (WrappedGoal w : goals) {
            if (!w.running && free(w) && w.goal.canUse()) {
                for (WrappedGoal other : goals) {
                    if (other.running && other.priority > w.priority && shares(other, w) && other.goal.isInterruptable()) {
                        other.running = false;
                        other.goal.stop();
                    }
                }
                w.running = true;
                w.goal.start();
            }
        }
        for (WrappedGoal w : goals) {
            if (w.running) {
                w.goal.tick();
            }
        }
    }

    private boolean free(WrappedGoal candidate) {
        for (WrappedGoal other : goals) {
            if (other.running && other != candidate && shares(other, candidate)
                    && (other.priority <= candidate.priority || !other.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private static boolean shares(WrappedGoal a, WrappedGoal b) {
        return a.goal.getFlags().stream().anyMatch(b.goal.getFlags()::contains);
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        int priority() {
            return priority;
        }
    }
}
