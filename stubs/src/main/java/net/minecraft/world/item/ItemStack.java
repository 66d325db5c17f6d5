// Stand-in for Minecraft's ItemStack: a count of an item with its enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Count and enchantments are kept in plain fields, not in an NBT tag as in Minecraft, so NBT is
 * produced only by m_41739_ and read back only by m_41712_.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) { this(item, 1); }

    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }
    public Item m_41720_() { return m_41619_() ? null : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int value) { if (this != f_41583_) count = value; }
    public void m_41774_(int amount) { m_41764_(count - amount); }
    public int m_41741_() { return m_41619_() ? 64 : item.maxStackSize; }
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }
    public boolean m_204117_(TagKey<Item> tag) { return !m_41619_() && item.tags.contains(tag.location()); }
    public Rarity m_41791_() { return m_41619_() ? Rarity.COMMON : item.rarity; }
    public boolean m_41793_() { return !enchantments.isEmpty(); }
    public boolean m_41763_() { return !m_41619_() && item.maxDamage > 0; }
    public Component m_41786_() { return m_41619_() ? Component.m_237113_("Air") : Component.m_237115_(item.getDescriptionId()); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && a.enchantments.equals(b.enchantments);
    }

    /**
     * Enchanting again with the same enchantment replaces its level here, while Minecraft's
     * ItemStack.enchant appends another entry to the list.
     */
    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public Map<Enchantment, Integer> getEnchantments() { return Map.copyOf(enchantments); }
    public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", m_41619_() ? "minecraft:air" : BuiltInRegistries.f_257033_.m_7981_(item).toString());
        tag.m_128405_("Count", m_41613_());
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", ForgeRegistries.ENCHANTMENTS.m_7981_(enchantment).toString());
            entry.m_128405_("lvl", level);
            list.add(entry);
        });
        tag.m_128365_("Enchantments", list);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = BuiltInRegistries.f_257033_.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        for (Tag entry : tag.m_128437_("Enchantments", 10)) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(((CompoundTag) entry).m_128461_("id")));
            if (enchantment != null) stack.enchant(enchantment, ((CompoundTag) entry).m_128451_("lvl"));
        }
        return stack;
    }
}
