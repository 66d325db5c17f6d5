// Stand-in for Minecraft's LootItem: a loot entry of one item, with the functions applied to it.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;

/**
 * Has no weight, quality or conditions, unlike Minecraft's entry; create applies only the
 * enchantment functions, in order.
 */
public record LootItem(Item item, List<SetEnchantmentsFunction> functions) {
    public static Builder m_79579_(Item item) { return new Builder(item); }

    public ItemStack create() {
        ItemStack stack = new ItemStack(item);
        functions.forEach(function -> function.apply(stack));
        return stack;
    }

    public static final class Builder {
        private final Item item;
        private final List<SetEnchantmentsFunction> functions = new ArrayList<>();

        Builder(Item item) { this.item = item; }

        public Builder m_79078_(SetEnchantmentsFunction.Builder function) { functions.add(function.build()); return this; }
        public LootItem build() { return new LootItem(item, List.copyOf(functions)); }
    }
}
