// Stand-in for Minecraft's SetEnchantmentsFunction: puts the given enchantments on the looted stack.
package net.minecraft.world.level.storage.loot.functions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Levels are read as fixed values. A book stays a plain book here, where Minecraft turns it into
 * an enchanted book.
 */
public record SetEnchantmentsFunction(Map<Enchantment, ConstantValue> enchantments) {
    public void apply(ItemStack stack) { enchantments.forEach((enchantment, level) -> stack.enchant(enchantment, (int) level.value())); }

    public static final class Builder {
        private final Map<Enchantment, ConstantValue> enchantments = new LinkedHashMap<>();

        public Builder m_165374_(Enchantment enchantment, ConstantValue level) { enchantments.put(enchantment, level); return this; }
        public SetEnchantmentsFunction build() { return new SetEnchantmentsFunction(Map.copyOf(enchantments)); }
    }
}
