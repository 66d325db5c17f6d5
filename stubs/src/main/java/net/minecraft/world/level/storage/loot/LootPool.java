// Stand-in for Minecraft's LootPool: rolls its entries a number of times when its conditions hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Supports only constant rolls and random-chance conditions. roll picks each entry with equal
 * odds, where Minecraft weighs entries by weight and quality and applies pool functions.
 */
public final class LootPool {
    private final ConstantValue rolls;
    private final List<LootItem> entries;
    private final List<LootItemRandomChanceCondition> conditions;

    private LootPool(ConstantValue rolls, List<LootItem> entries, List<LootItemRandomChanceCondition> conditions) {
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
    }

    public static Builder m_79043_() { return new Builder(); }

    public ConstantValue rolls() { return rolls; }
    public List<LootItem> entries() { return entries; }
    public List<LootItemRandomChanceCondition> conditions() { return conditions; }

    void roll(RandomSource random, List<ItemStack> into) {
        if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(random))) return;
        for (int roll = 0; roll < (int) rolls.value(); roll++) into.add(entries.get(random.m_188503_(entries.size())).create());
    }

    public static final class Builder {
        private ConstantValue rolls = ConstantValue.m_165692_(1F);
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();

        public Builder m_165133_(ConstantValue value) { rolls = value; return this; }
        public Builder m_79076_(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public Builder m_79080_(LootItemRandomChanceCondition condition) { conditions.add(condition); return this; }
        public LootPool m_79082_() { return new LootPool(rolls, entries, conditions); }
    }
}
