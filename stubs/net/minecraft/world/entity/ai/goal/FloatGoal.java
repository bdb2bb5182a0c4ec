// Stand-in for the game's FloatGoal (the game is not served here): kept, but the game's AI is not rebuilt, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
