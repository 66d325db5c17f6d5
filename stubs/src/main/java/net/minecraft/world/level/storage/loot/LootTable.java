// Stand-in for Minecraft's LootTable: pools that a chest rolls into item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) { pools.add(pool); }
    public List<LootPool> getPools() { return List.copyOf(pools); }

    /**
     * Rolls the pools with a bare random, unlike Minecraft, which takes loot parameters.
     */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        pools.forEach(pool -> pool.roll(random, items));
        return items;
    }
}
