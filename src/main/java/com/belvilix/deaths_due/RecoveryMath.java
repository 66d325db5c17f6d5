/*
 * Integer helpers for prices: value rounds a raw value up to a non-negative int, and allocate fits
 * prices under a per-claim cap and a total budget.
 */
package com.belvilix.deaths_due;

import java.util.Arrays;
import java.util.Comparator;

public final class RecoveryMath {
    private RecoveryMath() {
    }

    public static int value(double value) {
        // NaN, infinities and values at or below zero give 0. For example, 2.1 becomes 3, and huge
        // values stop at Integer.MAX_VALUE.
        return !Double.isFinite(value) || value <= 0.0D ? 0 : (int) Math.min(Integer.MAX_VALUE, Math.ceil(value));
    }

    /**
     * Applies per-item caps, a total recovery budget, and a deterministic largest-remainder allocation
     * that always produces at most {@code budget}.
     */
    public static int[] allocate(int[] values, long budget, int perClaimCap) {
        int[] prices = new int[values.length];
        long total = 0L;
        for (int index = 0; index < values.length; index++) {
            prices[index] = Math.min(Math.max(0, values[index]), Math.max(0, perClaimCap));
            total += prices[index];
        }
        budget = Math.max(0L, Math.min(Integer.MAX_VALUE, budget));
        if (total <= budget) return prices;

        long[] remainders = new long[values.length];
        long allocated = 0L;
        for (int index = 0; index < prices.length; index++) {
            // Both factors are at most Integer.MAX_VALUE, so the product fits in a long, and total
            // is positive here because it exceeds budget.
            long numerator = budget * prices[index];
            prices[index] = (int) (numerator / total);
            remainders[index] = numerator % total;
            allocated += prices[index];
        }

        Integer[] order = new Integer[values.length];
        Arrays.setAll(order, index -> index);
        Arrays.sort(order, Comparator.comparingLong((Integer index) -> remainders[index])
                .reversed().thenComparingInt(index -> index));
        // For values 5, 3, 2 and budget 7, the floors 3, 2, 1 leave one unit. That unit goes to
        // the largest remainder at index 0, giving 4, 2, 1, and ties go to the lower index.
        for (int index = 0; index < budget - allocated; index++) {
            prices[order[index]]++;
        }
        return prices;
    }
}
