// Stand-in for the game's animation state (the game is not served here): when an animation started, if it runs.
package net.minecraft.world.entity;

public class AnimationState {
    private int startTick = Integer.MIN_VALUE;

    public void start(int tickCount) {
        this.startTick = tickCount;
    }

    public void startIfStopped(int tickCount) {
        if (!isStarted()) {
            start(tickCount);
        }
    }

    public void stop() {
        this.startTick = Integer.MIN_VALUE;
    }

    public boolean isStarted() {
        return startTick != Integer.MIN_VALUE;
    }

    /** Milliseconds since the start at the given age in ticks, 50 ms a tick. */
    public long getTimeInMillis(float ageInTicks) {
        return isStarted() ? (long) ((ageInTicks - startTick) * 50.0F) : 0L;
    }
}
