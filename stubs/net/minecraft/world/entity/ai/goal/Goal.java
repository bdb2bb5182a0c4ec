// Stand-in for the game's AI goal (the game is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags = EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(Flag.class) : flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    protected static net.minecraft.server.level.ServerLevel getServerLevel(net.minecraft.world.entity.Entity entity) {
        return (net.minecraft.server.level.ServerLevel) entity.level();
    }

    protected int adjustedTickDelay(int ticks) {
        return requiresUpdateEveryTick() ? ticks : (ticks + 1) / 2;
    }

    /**
     * Only MOVE and LOOK exist here, unlike the game's Goal.Flag, which also has JUMP and TARGET.
     */
    public enum Flag {
        MOVE, LOOK
    }
}
