/*
 * Builds one Forge config spec in a static initializer and exposes each entry as a public static
 * handle that other code reads with get(). Entries are grouped under the death, recovery,
 * notifications and loot sections. Input is constrained by numeric ranges, enum types and
 * per-element list predicates. Dimension entries use the local validator, and item and tag rules
 * use ItemValuation.validRule. dimensionMultiplier is the one place here that turns a raw list
 * into a number, resolving the multiplier for a single dimension id.
 */
package com.belvilix.deaths_due;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/** Server configuration. Values are validated by Forge before use. */
public final class Config {
    /**
     * Assigned at the end of the static block, after every entry has been defined on the builder,
     * so it covers all the handles declared in this class.
     */
    public static final ForgeConfigSpec SPEC;

    public enum OutcomeMode { DESTROYED, STOLEN }

    /**
     * Selected by currency_mode; CurrencyProviders returns the emerald provider for any value
     * other than NUMISMATICS.
     */
    public enum CurrencyMode { EMERALDS, NUMISMATICS }
    /** Controls how players gain access to new-format recovery. */
    public enum GuildAccessMode { ALWAYS, FIRST_GUILD_VISIT, EXTERNAL_UNLOCK }
    public static final ForgeConfigSpec.EnumValue<GuildAccessMode> GUILD_ACCESS_MODE;
    /**
     * These handles and the ones below are final and unassigned here; the static block gives each
     * exactly one value, so a new field must also be defined there or the class will not compile.
     */
    public static final ForgeConfigSpec.IntValue DEATH_WINDOW_MINUTES, RECOVERY_COST,
            MAX_ITEMS_PER_DEATH, MAX_OUTSTANDING_RECORDS, HISTORY_LIMIT;
    public static final ForgeConfigSpec.EnumValue<OutcomeMode> OUTCOME;
    public static final ForgeConfigSpec.EnumValue<CurrencyMode> CURRENCY_MODE;
    public static final ForgeConfigSpec.DoubleValue NUMISMATICS_DEATH_CAP_PERCENT,
            QUANTITY_EXPONENT, MATERIAL_UNIT_VALUE, EQUIPMENT_UNIT_VALUE, EQUIPMENT_TIER_STEP,
            UNCOMMON_UNIT_VALUE, RARE_UNIT_VALUE, EPIC_UNIT_VALUE, ENCHANTED_VALUE_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue MAX_NUMISMATICS_RECOVERY_COST;
    public static final ForgeConfigSpec.IntValue MAX_BUYBACKS_PER_VISIT;
    public static final ForgeConfigSpec.BooleanValue FALLBACK_TO_EMERALDS;
    public static final ForgeConfigSpec.BooleanValue SHOW_ACTIONBAR, SHOW_CHAT,
            REVEAL_ITEM_NAME, REVEAL_KILLER, AVOID_REPEATED_MESSAGES;
    public static final ForgeConfigSpec.BooleanValue ENABLED, REMOVE_ONE_ITEM,
            REQUIRE_KEEP_INVENTORY, INCLUDE_HOTBAR, INCLUDE_ARMOR, INCLUDE_CURIOS,
            DEATH_DISCOUNT_ENABLED;
    /**
     * Raw string lists such as "minecraft:the_nether=2.0"; of these, only the dimension list is
     * parsed in this class, by dimensionMultiplier.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_UNIT_VALUES,
            TAG_UNIT_VALUES, DIMENSION_MULTIPLIERS;
    public static final ForgeConfigSpec.DoubleValue THEFT_CHANCE, HOTBAR_THEFT_CHANCE,
            ARMOR_THEFT_CHANCE, CURIOS_THEFT_CHANCE, ANCIENT_CITY_LOOT_CHANCE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PROTECTIVE_ENCHANTMENTS;

    /** Accepts "namespace:path=multiplier" with a finite multiplier from 0 to 1000. */
    private static boolean validDimensionMultiplier(Object value) {
        if (!(value instanceof String entry)) return false;
        // A limit of -1 keeps trailing empty fields, so "minecraft:overworld=" yields two parts
        // with an empty multiplier that then fails to parse, and "a:b=1=2" yields three parts and
        // is rejected.
        String[] parts = entry.split("=", -1);
        // The colon test rejects bare paths such as "overworld" that would otherwise parse under
        // the default namespace; a null from the ResourceLocation parse rejects ids with illegal
        // characters.
        if (parts.length != 2 || !parts[0].contains(":") || ResourceLocation.m_135820_(parts[0]) == null) return false;
        try {
            double multiplier = Double.parseDouble(parts[1]);
            // parseDouble accepts "NaN" and "Infinity", which the finiteness test then rejects; 0
            // is in range, so a dimension can be mapped to a multiplier of zero.
            return Double.isFinite(multiplier) && multiplier >= 0.0D && multiplier <= 1000.0D;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /** Exact listed IDs use their last valid value; every other dimension keeps the default 1.0. */
    public static double dimensionMultiplier(String dimension) {
        // Returned unchanged when the list is empty or no valid entry matches the dimension.
        double result = 1.0D;
        for (String entry : DIMENSION_MULTIPLIERS.get()) {
            // Each entry is validated again, so a malformed string is skipped here instead of
            // throwing from split or parseDouble.
            if (!validDimensionMultiplier(entry)) continue;
            String[] parts = entry.split("=", -1);
            // Later matches overwrite earlier ones: with "minecraft:the_nether=2.0" followed by
            // "minecraft:the_nether=3.0", the_nether resolves to 3.0, while an unlisted
            // "minecraft:overworld" stays 1.0. Matching is exact string equality, so the argument
            // must include its namespace.
            if (parts[0].equals(dimension)) result = Double.parseDouble(parts[1]);
        }
        return result;
    }

    static {
        // push and pop nest the keys defined between them under a section, so "enabled" is stored
        // as death.enabled; each push is closed by a pop before the next section opens.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("death");
        ENABLED = b.comment("Enable Death's Due death processing.").define("enabled", true);
        REQUIRE_KEEP_INVENTORY = b.comment("Only process deaths when keepInventory is enabled.")
                .define("require_keep_inventory", true);
        THEFT_CHANCE = b.comment("Chance from 0.0 to 1.0 that an eligible item is taken.")
                .defineInRange("theft_chance", 0.25D, 0.0D, 1.0D);
        HOTBAR_THEFT_CHANCE = b.comment("Chance from 0.0 to 1.0 for an eligible hotbar item to be taken.")
                .defineInRange("hotbar_theft_chance", 0.25D, 0.0D, 1.0D);
        ARMOR_THEFT_CHANCE = b.comment("Chance from 0.0 to 1.0 for an eligible armor item to be taken.")
                .defineInRange("armor_theft_chance", 0.25D, 0.0D, 1.0D);
        CURIOS_THEFT_CHANCE = b.comment("Chance from 0.0 to 1.0 for an eligible Curios item to be taken.")
                .defineInRange("curios_theft_chance", 0.25D, 0.0D, 1.0D);
        INCLUDE_HOTBAR = b.define("include_hotbar", true);
        INCLUDE_ARMOR = b.define("include_armor", true);
        INCLUDE_CURIOS = b.comment("Include Curios slots when Curios is installed.")
                .define("include_curios", true);
        // The element predicate only requires a String, so no id format is enforced here, unlike
        // the protective enchantment list below.
        BLACKLISTED_ITEMS = b.comment("Exact item IDs or namespaces that Death's Due can never steal. Examples: minecraft:elytra, sophisticatedbackpacks")
                .defineListAllowEmpty("blacklisted_items", List.of(), o -> o instanceof String);
        // Each element must contain a colon and parse as a ResourceLocation, so a bare name such
        // as "soulbound" fails this list's validation.
        PROTECTIVE_ENCHANTMENTS = b.comment("Exact enchantment IDs that protect equipped items from theft and destruction. Missing mods are ignored. Deathward always protects, even when this list is empty.")
                .defineListAllowEmpty("protective_enchantments", List.of("enderio:soulbound"),
                        o -> o instanceof String id && id.contains(":") && ResourceLocation.m_135820_(id) != null);
        REMOVE_ONE_ITEM = b.comment("Remove one item instead of the complete selected stack.")
                .define("remove_one_item", false);
        // The range is 1 to 3, so at least one roll per death is always configured; zero cannot be
        // set.
        MAX_ITEMS_PER_DEATH = b.comment("Maximum number of independent theft rolls per death.")
                .defineInRange("max_items_per_death", 1, 1, 3);
        OUTCOME = b.comment("DESTROYED permanently removes the item; STOLEN stores it for Guild recovery.")
                .defineEnum("outcome", OutcomeMode.STOLEN);
        b.pop();

        b.push("recovery");
        GUILD_ACCESS_MODE = b.comment("Controls new claims and access to new-format recovery. "
                + "Legacy claims remain recoverable. Revoke persists until grant (except ALWAYS).")
                .defineEnum("guild_access_mode", GuildAccessMode.FIRST_GUILD_VISIT);
        DEATH_DISCOUNT_ENABLED = b.comment("Apply rolling repeated-death discounts to NEW claim snapshots. "
                + "Existing snapshots are unchanged.").define("death_discount_enabled", true);
        // Both rule lists use ItemValuation.validRule as their element check.
        ITEM_UNIT_VALUES = b.comment("Numismatics exact item ID=unit value in recovery_cost units. "
                + "First duplicate wins; overrides tags and all category/rarity/enchantment fallback. "
                + "Quantity/random/dimension/discount still apply.")
                .defineListAllowEmpty("item_unit_values", List.of(), ItemValuation::validRule);
        TAG_UNIT_VALUES = b.comment("Ordered item tag ID=unit value (without #); first matching tag wins. "
                + "Exact item values take precedence. Missing tags simply do not match.")
                .defineListAllowEmpty("tag_unit_values", List.of(), ItemValuation::validRule);
        QUANTITY_EXPONENT = b.comment("Numismatics stolen-count scaling: count ^ exponent. "
                + "0.5 is square root; 0 disables quantity scaling; 1 is linear.")
                .defineInRange("quantity_exponent", 0.5D, 0.0D, 1.0D);
        MATERIAL_UNIT_VALUE = b.comment("Common non-equipment fallback, in recovery_cost units. "
                + "Defaults keep a full material stack below equipment.")
                .defineInRange("material_unit_value", 0.0625D, 0.0D, 1_000_000.0D);
        EQUIPMENT_UNIT_VALUE = b.comment("Equipment fallback floor before its bounded tier bonus, "
                + "in recovery_cost units.")
                .defineInRange("equipment_unit_value", 4.0D, 0.0D, 1_000_000.0D);
        EQUIPMENT_TIER_STEP = b.comment("Added per tool harvest level (bounded 0..10), or armor chest "
                + "defense/2 plus toughness (bounded 0..10). Modded progression should use exact/tag overrides.")
                .defineInRange("equipment_tier_step", 2.0D, 0.0D, 1_000_000.0D);
        UNCOMMON_UNIT_VALUE = b.comment("Uncommon rarity fallback floor, in recovery_cost units.")
                .defineInRange("uncommon_unit_value", 2.0D, 0.0D, 1_000_000.0D);
        RARE_UNIT_VALUE = b.comment("Rare rarity fallback floor, in recovery_cost units.")
                .defineInRange("rare_unit_value", 8.0D, 0.0D, 1_000_000.0D);
        EPIC_UNIT_VALUE = b.comment("Epic rarity fallback floor, in recovery_cost units.")
                .defineInRange("epic_unit_value", 16.0D, 0.0D, 1_000_000.0D);
        ENCHANTED_VALUE_MULTIPLIER = b.comment("Multiplier for enchanted category/rarity fallback only. "
                + "Exact/tag unit values bypass this modifier.")
                .defineInRange("enchanted_value_multiplier", 1.5D, 0.0D, 1_000.0D);
        // The upper bound is 60 * 24 * 365 = 525,600 minutes, one 365-day year; the lower bound of
        // 1 keeps the window from being empty.
        DEATH_WINDOW_MINUTES = b.comment("Rolling online-play window, 20 server ticks per second. "
                + "Fifth death: 25% off; tenth: 50% off. Includes current eligible death, even without theft.")
                .defineInRange("death_window_minutes", 60, 1, 60 * 24 * 365);
        // The default lists the three vanilla dimensions at 1.0, which resolves the same as
        // leaving them out.
        DIMENSION_MULTIPLIERS = b.comment("Exact death dimension ID=multiplier; unmatched IDs use 1.0, last duplicate wins. "
                + "Applies to both currencies; snapshotted at creation.")
                .defineListAllowEmpty("dimension_multipliers", List.of("minecraft:overworld=1.0", "minecraft:the_nether=1.0", "minecraft:the_end=1.0"), Config::validDimensionMultiplier);
        // Neither this entry nor the next has a comment; both are bounded 1 to 100, with defaults
        // 5 and 10.
        MAX_OUTSTANDING_RECORDS = b.defineInRange("max_outstanding_records", 5, 1, 100);
        HISTORY_LIMIT = b.defineInRange("history_limit", 10, 1, 100);
        // Zero is allowed, and the upper bound of Integer.MAX_VALUE keeps the stored value within
        // an int.
        RECOVERY_COST = b.comment("Base absolute claim value. Numismatics multiplies by configured unit value and diminishing stolen count. "
                + "Both currencies snapshot at death; emeralds remain flat per record.")
                .defineInRange("recovery_cost", 8, 0, Integer.MAX_VALUE);
        CURRENCY_MODE = b.comment("Currency used by Guild recovery. NUMISMATICS requires Create: Numismatics.")
                .defineEnum("currency_mode", CurrencyMode.EMERALDS);
        FALLBACK_TO_EMERALDS = b.comment("If the selected optional currency is unavailable, explicitly fall back to emeralds.")
                .define("fallback_to_emeralds", false);
        NUMISMATICS_DEATH_CAP_PERCENT = b.comment("Maximum combined Numismatics recovery cost for claims created by one death, as a percent of the account balance.")
                .defineInRange("numismatics_death_cap_percent", 5.0D, 0.0D, 100.0D);
        // The default equals the maximum, Integer.MAX_VALUE, so with defaults this cap never
        // lowers any int value.
        MAX_NUMISMATICS_RECOVERY_COST = b.comment("Safety maximum for one Numismatics absolute recovery value, before the combined death percentage cap.")
                .defineInRange("max_numismatics_recovery_cost", Integer.MAX_VALUE, 1, Integer.MAX_VALUE);
        // The default of 5 is also the top of the range, so this setting can only lower the
        // per-visit limit.
        MAX_BUYBACKS_PER_VISIT = b.comment("Maximum claims that may be recovered during one Guild visit.")
                .defineInRange("max_buybacks_per_visit", 5, 1, 5);
        b.pop();

        b.push("notifications");
        SHOW_ACTIONBAR = b.define("show_actionbar", true);
        SHOW_CHAT = b.define("show_chat", false);
        REVEAL_ITEM_NAME = b.define("reveal_item_name", true);
        REVEAL_KILLER = b.define("reveal_killer", true);
        AVOID_REPEATED_MESSAGES = b.comment("Avoid selecting the same narrative twice in a row for a player.")
                .define("avoid_repeated_messages", true);
        b.pop();

        b.push("loot");
        // AncientCityLootHandler reads this as a float on every loot table load; 0.0 stops the
        // extra pool from being added at all.
        ANCIENT_CITY_LOOT_CHANCE = b.comment("Chance for an Ancient City chest to contain a Deathward enchanted book.")
                .defineInRange("ancient_city_loot_chance", 0.10D, 0.0D, 1.0D);
        b.pop();

        // Called after the last pop, so all four sections are closed when the spec is built.
        SPEC = b.build();
    }

    private Config() {}
}
