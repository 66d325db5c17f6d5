/*
 * Deathward is checked first. Otherwise the stack is protected if any entry in
 * Config.PROTECTIVE_ENCHANTMENTS names a registered enchantment that the stack carries above level
 * zero.
 */
package com.belvilix.deaths_due;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/** Determines whether a stack is protected from loss on death by Deathward or a configured enchantment. */
public final class ItemLossProtection {
    private ItemLossProtection() {
    }

    public static boolean protects(ItemStack stack) {
        // An empty stack is never protected.
        if (stack.m_41619_()) return false;
        if (DeathwardEnchantment.protects(stack)) return true;
        for (String configuredId : Config.PROTECTIVE_ENCHANTMENTS.get()) {
            // Null, unparsable and unregistered ids are skipped without failing the whole check.
            if (configuredId == null) continue;
            ResourceLocation id = ResourceLocation.m_135820_(configuredId);
            if (id == null || !ForgeRegistries.ENCHANTMENTS.containsKey(id)) continue;
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null && stack.getEnchantmentLevel(enchantment) > 0) return true;
        }
        return false;
    }
}
