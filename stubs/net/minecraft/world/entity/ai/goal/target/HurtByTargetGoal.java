// Stand-in for the game's retaliation goal (the game is not served here): kept, but the game's AI is not rebuilt, so it never starts.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        return this;
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
