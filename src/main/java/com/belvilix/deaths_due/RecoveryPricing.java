/*
 * Computes what a player must pay to recover items from death records. With any provider other
 * than NumismaticsAccountProvider, each outstanding record costs its stored emerald value or the
 * configured default. With NumismaticsAccountProvider, records are grouped by death group, and
 * each group's outstanding records share one budget. That budget is a configured percentage of the
 * player's balance, less what the group has already paid, and RecoveryMath.allocate divides it
 * using each record's raw value. snapshotNumismaticsValue and fallbackUnitValue produce the
 * per-stack value stored on a record when it is snapshotted.
 */
package com.belvilix.deaths_due;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;

public final class RecoveryPricing {
    private static final ResourceLocation TOOLS = new ResourceLocation("forge", "tools");
    private static final ResourceLocation WEAPONS = new ResourceLocation("forge", "weapons");

    private RecoveryPricing() {
    }

    /**
     * In Numismatics mode the whole group is priced together because its records share one budget.
     * A record that is not OUTSTANDING has no entry, so it gets 0 from getOrDefault.
     */
    public static int price(ServerPlayer player, DeathRecord record, List<DeathRecord> records, CurrencyProvider provider) {
        if (!(provider instanceof NumismaticsAccountProvider)) {
            return emeraldValue(record);
        }
        List<DeathRecord> group = records.stream()
                .filter(candidate -> candidate.deathGroupId().equals(record.deathGroupId()))
                .toList();
        return pricesForGroup(player, group, provider).getOrDefault(record.id(), 0);
    }

    public static Map<UUID, Integer> prices(ServerPlayer player, List<DeathRecord> records, CurrencyProvider provider) {
        Map<UUID, Integer> result = new LinkedHashMap<>();
        // Emerald mode prices only OUTSTANDING records, each on its own, with no group or balance
        // cap.
        if (!(provider instanceof NumismaticsAccountProvider)) {
            records.stream()
                    .filter(record -> record.status() == DeathRecord.Status.OUTSTANDING)
                    .forEach(record -> result.put(record.id(), emeraldValue(record)));
            return result;
        }
        Map<UUID, List<DeathRecord>> groups = new LinkedHashMap<>();
        // The LinkedHashMap keeps groups in first-seen order, so the result lists ids in that
        // order too.
        records.forEach(record -> groups.computeIfAbsent(record.deathGroupId(), ignored -> new ArrayList<>()).add(record));
        groups.values().forEach(group -> result.putAll(pricesForGroup(player, group, provider)));
        return result;
    }

    private static Map<UUID, Integer> pricesForGroup(ServerPlayer player, List<DeathRecord> group, CurrencyProvider provider) {
        Map<UUID, Integer> result = new LinkedHashMap<>();
        // RECOVERED records stay in the active list so their paidPrice still counts against the
        // group's budget.
        List<DeathRecord> active = group.stream()
                .filter(record -> record.status() == DeathRecord.Status.OUTSTANDING || record.status() == DeathRecord.Status.RECOVERED)
                .toList();
        List<DeathRecord> outstanding = active.stream()
                .filter(record -> record.status() == DeathRecord.Status.OUTSTANDING)
                .toList();
        long alreadyPaid = active.stream().mapToLong(DeathRecord::paidPrice).sum();
        // A negative balance is treated as 0, so the budget cannot go below zero.
        long accountBalance = Math.max(0L, provider.balance(player));
        // A single death may cost at most a configured percentage of the balance, minus what was already paid for it
        long deathBudget = Math.min(Integer.MAX_VALUE,
                (long) Math.floor(accountBalance * Config.NUMISMATICS_DEATH_CAP_PERCENT.get() / 100.0D));
        // With a balance of 1000, a 25 percent cap and 100 already paid, deathBudget is 250 and
        // remainingBudget is 150.
        long remainingBudget = Math.max(0L, deathBudget - alreadyPaid);
        int[] values = outstanding.stream().mapToInt(RecoveryPricing::rawValue).toArray();
        // allocated[i] belongs to outstanding.get(i), because values was built from the same list
        // in the same order.
        int[] allocated = RecoveryMath.allocate(values, remainingBudget, Config.MAX_NUMISMATICS_RECOVERY_COST.get());
        for (int index = 0; index < outstanding.size(); index++) {
            result.put(outstanding.get(index).id(), allocated[index]);
        }
        return result;
    }

    private static int emeraldValue(DeathRecord record) {
        // A negative stored emerald value means none was recorded, so RECOVERY_COST is used.
        return record.emeraldValue() >= 0 ? record.emeraldValue() : Config.RECOVERY_COST.get();
    }

    private static int rawValue(DeathRecord record) {
        // A non-negative numismaticsValue is the snapshotted price and wins over the modifiers.
        // Otherwise, with RECOVERY_COST 10 and a RARE enchanted sword, the modifiers sum to
        // 2.0+0.5+1.0=3.5, which is then scaled by pricingMultiplier.
        if (record.numismaticsValue() >= 0) {
            return record.numismaticsValue();
        }
        double value = Config.RECOVERY_COST.get()
                * (rarityModifier(record.item()) + categoryModifier(record.item()) + enchantmentModifier(record.item()))
                * record.pricingMultiplier();
        return RecoveryMath.value(value);
    }

    public static DeathRecord snapshot(DeathRecord record, double dimensionMultiplier, double deathDiscount) {
        // A non-negative numismaticsValue marks a record as already snapshotted, so a second
        // snapshot is rejected instead of overwriting the stored price.
        if (record.numismaticsValue() >= 0) {
            throw new IllegalStateException("Pricing already snapshotted");
        }
        record.snapshotPricing(dimensionMultiplier, deathDiscount);
        return record;
    }

    public static int snapshotNumismaticsValue(ItemStack stack, double randomMultiplier, double dimensionMultiplier,
            double discount) {
        String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        // Unit value comes from the per-item config first, then from the tag config tested against
        // the stack, and only then from fallbackUnitValue. That fallback is passed as a supplier.
        double unit = ItemValuation.unitValue(id, Config.ITEM_UNIT_VALUES.get(), Config.TAG_UNIT_VALUES.get(),
                tag -> stack.m_204117_(ItemTags.create(new ResourceLocation(tag))), () -> fallbackUnitValue(stack));
        return RecoveryMath.value(Config.RECOVERY_COST.get()
                * ItemValuation.quantityValue(unit, stack.m_41613_(), Config.QUANTITY_EXPONENT.get())
                * randomMultiplier * dimensionMultiplier * discount);
    }

    private static double fallbackUnitValue(ItemStack item) {
        double category = Config.MATERIAL_UNIT_VALUE.get();
        double tier = 0.0D;
        // Stacks count as equipment through several routes, including the forge tools and weapons
        // tags, even when they are neither TieredItem nor ArmorItem.
        boolean equipment = item.m_41720_() instanceof TieredItem || item.m_41720_() instanceof ArmorItem || item.m_41763_()
                || item.m_204117_(ItemTags.create(TOOLS)) || item.m_204117_(ItemTags.create(WEAPONS));
        if (item.m_41720_() instanceof TieredItem tool) {
            tier = tool.m_43314_().m_6604_();
        } else if (item.m_41720_() instanceof ArmorItem armor) {
            // Armor tier is half the chestplate figure plus a second figure from the same object.
            tier = armor.m_40401_().m_7366_(ArmorItem.Type.CHESTPLATE) / 2.0D + armor.m_40401_().m_6651_();
        }
        if (equipment) {
            // Tier is clamped to 0 to 10, and a non-finite tier counts as 0. For example, a base
            // of 4, a step of 1 and a tier of 3 give 7.
            category = Config.EQUIPMENT_UNIT_VALUE.get()
                    + Config.EQUIPMENT_TIER_STEP.get() * (Double.isFinite(tier) ? Math.max(0D, Math.min(10D, tier)) : 0D);
        }
        double rarityFloor = switch (item.m_41791_()) {
            case COMMON -> 0.0D;
            case UNCOMMON -> Config.UNCOMMON_UNIT_VALUE.get();
            case RARE -> Config.RARE_UNIT_VALUE.get();
            case EPIC -> Config.EPIC_UNIT_VALUE.get();
            default -> 0.0D;
        };
        // The rarity floor can lift the category value but never lower it. The multiplier applies
        // when m_41793_ is true.
        return Math.max(category, rarityFloor) * (item.m_41793_() ? Config.ENCHANTED_VALUE_MULTIPLIER.get() : 1.0D);
    }

    public static double rarityModifier(ItemStack item) {
        return switch (item.m_41791_()) {
            case COMMON -> 1.0;
            case UNCOMMON -> 1.5;
            case RARE -> 2.0;
            case EPIC -> 3.0;
            default -> 1.0;
        };
    }

    public static double categoryModifier(ItemStack item) {
        // Armor, digger, sword and tagged tool or weapon stacks add 0.5 to the raw-value modifier
        // sum.
        if (item.m_41720_() instanceof ArmorItem
                || item.m_41720_() instanceof DiggerItem
                || item.m_41720_() instanceof SwordItem
                || item.m_204117_(ItemTags.create(TOOLS))
                || item.m_204117_(ItemTags.create(WEAPONS))) {
            return 0.5;
        }
        return 0.0;
    }

    public static double enchantmentModifier(ItemStack item) {
        return item.m_41793_() ? 1.0 : 0.0;
    }
}
