// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment fits.
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory { BREAKABLE }
