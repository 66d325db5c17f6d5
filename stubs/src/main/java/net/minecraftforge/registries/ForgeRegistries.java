// Stand-in for Forge's ForgeRegistries: the game registries the mod registers into and reads.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final Registry<Block> BLOCKS = new Registry<>("block");
    public static final Registry<Item> ITEMS = new Registry<>("item");
    public static final Registry<MenuType<?>> MENU_TYPES = new Registry<>("menu");
    public static final Registry<Enchantment> ENCHANTMENTS = new Registry<>("enchantment");
    public static final Registry<PoiType> POI_TYPES = new Registry<>("point_of_interest_type");
    public static final Registry<VillagerProfession> VILLAGER_PROFESSIONS = new Registry<>("villager_profession");

    private ForgeRegistries() {}
}
