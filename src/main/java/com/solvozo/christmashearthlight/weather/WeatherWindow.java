package com.solvozo.christmashearthlight.weather;

/**
 * Sliding budget of precipitation ticks: the overworld may spend at most {@code budget} of its
 * ticks raining inside the trailing window.
 *
 * <p>Precipitation is counted in buckets of {@link #BUCKET} ticks and dropped a whole bucket at a
 * time as the window slides, so each tick costs constant work.
 */
public final class WeatherWindow {
    public static final int BUCKET = 1000;

    private int[] buckets;
    private int current;
    private int ticksInBucket;
    private int used;

    public WeatherWindow(int windowTicks) {
        // The window is rounded down to whole buckets, with at least one. For example, 2500 ticks
        // gives 2 buckets, which is 2000 ticks.
        buckets = new int[Math.max(1, windowTicks / BUCKET)];
    }

    public WeatherWindow(int[] buckets, int current, int ticksInBucket) {
        // Loaded values are normalised. An empty array, as from a missing tag, becomes one bucket.
        // current is wrapped into range, ticksInBucket is clamped to 0..999, and used is rebuilt
        // from the buckets.
        this.buckets = buckets.length == 0 ? new int[1] : buckets;
        this.current = Math.floorMod(current, this.buckets.length);
        this.ticksInBucket = Math.max(0, Math.min(ticksInBucket, BUCKET - 1));
        recount();
    }

    /** Re-window on a size change; all recorded precipitation is discarded. */
    public void ensureWindow(int windowTicks) {
        int size = Math.max(1, windowTicks / BUCKET);
        if (size != buckets.length) {
            buckets = new int[size];
            current = 0;
            ticksInBucket = 0;
            used = 0;
        }
    }

    /** Account one overworld tick; {@code precipitating} is {@code level.isRaining()}. */
    public void tick(boolean precipitating) {
        if (precipitating) {
            buckets[current]++;
            used++;
        }
        ticksInBucket++;
        // The oldest bucket is dropped whole, so the effective window is between (n-1)*1000 and
        // n*1000 ticks.
        if (ticksInBucket >= BUCKET) {
            ticksInBucket = 0;
            current = (current + 1) % buckets.length;
            // The slot reused below holds precipitation from windowTicks ago: forget it.
            used -= buckets[current];
            buckets[current] = 0;
        }
    }

    public int used() {
        return used;
    }

    public int remaining(int budget) {
        // Never negative, even when the budget is lowered below what is already used.
        return Math.max(0, budget - used);
    }

    public int windowTicks() {
        return buckets.length * BUCKET;
    }

    public int[] buckets() {
        // A copy, so a saved tag cannot alias the live counts.
        return buckets.clone();
    }

    public int current() {
        return current;
    }

    public int ticksInBucket() {
        return ticksInBucket;
    }

    private void recount() {
        int sum = 0;
        for (int b : buckets) {
            sum += b;
        }
        used = sum;
    }
}
