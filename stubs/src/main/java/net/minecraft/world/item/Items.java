// Stand-in for Minecraft's Items: the vanilla items the mod and the host use, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item DIRT = register("dirt", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(() -> 3, new Item.Properties().durability(1561)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(new ArmorMaterial() {
        // Leggings get 2 here, where Minecraft's iron material gives 5; the chestplate's 6 and the
        // other pieces' 2 match it.
        @Override public int m_7366_(ArmorItem.Type type) { return type == ArmorItem.Type.CHESTPLATE ? 6 : 2; }
        @Override public float m_6651_() { return 0F; }
    }, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(240)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    private Items() {}

    private static Item register(String name, Item item) { return ForgeRegistries.ITEMS.register(new ResourceLocation(name), item); }
}
