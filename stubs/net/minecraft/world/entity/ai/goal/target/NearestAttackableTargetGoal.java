// Stand-in for the game's targeting goal (the game is not served here): kept, but the game's AI is not rebuilt, so it never starts.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    public NearestAttackableTargetGoal(Mob mob, Class<T> target, boolean mustSee) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
