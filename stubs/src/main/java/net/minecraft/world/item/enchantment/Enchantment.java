// Stand-in for Minecraft's Enchantment, with the Forge hook canApplyAtEnchantingTable.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Rarity and slots are ignored and m_6586_ is fixed at 1. m_6081_ accepts only damageable stacks
 * in the BREAKABLE category, where Minecraft asks the category of any kind.
 */
public class Enchantment {
    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }

    private final EnchantmentCategory category;

    public Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.category = category;
    }

    public int m_6586_() { return 1; }
    public boolean m_6591_() { return false; }
    public boolean m_6594_() { return true; }
    public boolean m_6592_() { return true; }
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return m_6081_(stack); }
    public boolean m_6081_(ItemStack stack) { return category == EnchantmentCategory.BREAKABLE && stack.m_41763_(); }
}
