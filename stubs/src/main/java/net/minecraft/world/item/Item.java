// Stand-in for Minecraft's Item: a kind of item, with its stack size, rarity, durability and item tags.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    final int maxStackSize, maxDamage;
    final Rarity rarity;
    /** The item tags (ids without #) this item is in. */
    public final Set<ResourceLocation> tags = new HashSet<>();

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
        rarity = properties.rarity;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;

        /**
         * No check here; the game throws when a damageable item stacks.
         */
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties rarity(Rarity value) { rarity = value; return this; }
    }
}
