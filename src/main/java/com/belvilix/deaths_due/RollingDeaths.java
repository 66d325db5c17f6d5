/*
 * Keeps a player's online-tick clock and the clock times of at most the ten latest deaths, turning
 * recent deaths into a pricing multiplier. tick advances the clock. recordDeath stamps the current
 * time, trims to ten and returns the multiplier for the deaths inside the window. The two-argument
 * constructor restores saved state.
 */
package com.belvilix.deaths_due;

import java.util.ArrayDeque;

public final class RollingDeaths {
    private long onlineTicks;
    private final ArrayDeque<Long> deaths = new ArrayDeque<>();

    public RollingDeaths() {
    }

    public RollingDeaths(long onlineTicks, long[] timestamps) {
        this.onlineTicks = Math.max(0, onlineTicks);
        for (long timestamp : timestamps) {
            // Timestamps that are negative or later than the clock are dropped. Trimming removes
            // from the front, keeping the last ten accepted.
            if (timestamp >= 0 && timestamp <= this.onlineTicks) {
                this.deaths.addLast(timestamp);
            }
            while (this.deaths.size() > 10) {
                this.deaths.removeFirst();
            }
        }
    }

    public void tick() {
        // The clock stops at Long.MAX_VALUE instead of overflowing.
        if (this.onlineTicks < Long.MAX_VALUE) {
            this.onlineTicks++;
        }
    }

    public long onlineTicks() {
        return this.onlineTicks;
    }

    public long[] timestamps() {
        return this.deaths.stream().mapToLong(Long::longValue).toArray();
    }

    public int count(long windowTicks) {
        // Only deaths strictly after the cutoff count. With a clock of 1000 and a window of 200, a
        // death at 800 is excluded and one at 801 is counted.
        long cutoff = this.onlineTicks - Math.max(0, windowTicks);
        return (int) this.deaths.stream().filter(time -> time > cutoff).count();
    }

    public double recordDeath(long windowTicks) {
        this.deaths.addLast(this.onlineTicks);
        while (this.deaths.size() > 10) {
            this.deaths.removeFirst();
        }
        return multiplier(count(windowTicks));
    }

    public static double multiplier(int count) {
        // The deque holds at most ten deaths, so a count of 10 is the most it can reach and gives
        // 0.5. Counts of 5 to 9 give 0.75.
        return count >= 10 ? 0.5D : count >= 5 ? 0.75D : 1.0D;
    }
}
