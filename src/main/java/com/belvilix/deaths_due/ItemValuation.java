/*
 * Reads "namespace:path=value" rules to find an item's unit value, preferring an exact item-id
 * rule, then a tag rule, then the supplied default.
 */
package com.belvilix.deaths_due;

import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class ItemValuation {
    private static final Pattern ID = Pattern.compile("[a-z0-9_.-]+:[a-z0-9/._-]+");

    private ItemValuation() {
    }

    public static boolean validRule(Object value) {
        if (!(value instanceof String entry)) return false;
        int separator = entry.indexOf('=');
        // The key must fully match ID, and the text after the first "=" must parse to a finite
        // number from 0 to 1,000,000. For example, "minecraft:stone=2.5" passes, while
        // "minecraft:stone=NaN" and "Stone=2" fail.
        if (separator < 0 || !ID.matcher(entry.substring(0, separator)).matches()) return false;
        try {
            double unit = Double.parseDouble(entry.substring(separator + 1));
            return Double.isFinite(unit) && unit >= 0.0D && unit <= 1_000_000.0D;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    public static double unitValue(String itemId, List<? extends String> exactRules, List<? extends String> tagRules,
                                   Predicate<String> hasTag, DoubleSupplier defaultValue) {
        double exact = matchingValue(exactRules, itemId::equals);
        if (exact >= 0.0D) return exact;
        double byTag = matchingValue(tagRules, hasTag);
        return byTag >= 0.0D ? byTag : defaultValue.getAsDouble();
    }

    private static double matchingValue(List<? extends String> rules, Predicate<String> matches) {
        // The first valid matching rule wins and malformed entries are skipped. -1 can mean "no
        // match" because valid values are never negative.
        for (String entry : rules) {
            if (!validRule(entry)) continue;
            int separator = entry.indexOf('=');
            if (matches.test(entry.substring(0, separator))) return Double.parseDouble(entry.substring(separator + 1));
        }
        return -1.0D;
    }

    public static double quantityValue(double unitValue, int count, double exponent) {
        // A unit value of 2, a count of 9 and an exponent of 0.5 give 6; counts of zero or below
        // give 0.
        return count <= 0 ? 0.0D : unitValue * Math.pow(count, exponent);
    }
}
