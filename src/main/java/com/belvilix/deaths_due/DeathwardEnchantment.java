/*
 * Defines an enchantment that the enchanting table never offers, allowed in every equipment slot
 * on breakable items, with a static check that tells whether a stack carries it at any level.
 */
package com.belvilix.deaths_due;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Treasure-only enchantment marking a stack as protected. */
public final class DeathwardEnchantment extends Enchantment {
    public static boolean protects(ItemStack stack) {
        // isPresent is checked first so get() only runs when DEATHWARD holds a value; otherwise
        // every stack counts as unprotected.
        return DeathsDue.DEATHWARD.isPresent()
                && stack.getEnchantmentLevel(DeathsDue.DEATHWARD.get()) > 0;
    }

    public DeathwardEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override public int m_6586_() {
        return 1;
    }

    @Override public boolean m_6591_() {
        return true;
    }

    @Override public boolean m_6594_() {
        return false;
    }

    @Override public boolean m_6592_() {
        return false;
    }

    @Override public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return false;
    }

    @Override public boolean m_6081_(ItemStack stack) {
        return true;
    }
}
