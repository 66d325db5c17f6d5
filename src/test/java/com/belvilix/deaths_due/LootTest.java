/*
 * Checks the mod's loot addition. With the chance set to 1, ancient city chest loot holds exactly
 * one f_42690_ stack carrying DEATHWARD at level 1. Other tables, and a chance of 0, get no added
 * pool.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class LootTest extends HostTest {
    static final ResourceLocation ANCIENT_CITY = new ResourceLocation("minecraft", "chests/ancient_city");

    @Test
    void ancientCityChestsGainADeathwardBook() {
        Config.ANCIENT_CITY_LOOT_CHANCE.set(1D);
        // A fixed seed keeps the roll repeatable, and the single result shows that only the added
        // pool produced loot.
        List<ItemStack> loot = server.loadLootTable(ANCIENT_CITY).getRandomItems(RandomSource.create(1));
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).m_150930_(Items.f_42690_));
        assertEquals(1, loot.get(0).getEnchantmentLevel(DeathsDue.DEATHWARD.get()));
    }

    @Test
    void noPoolForChanceZeroOrOtherTables() {
        // An empty pool list means nothing was added to the dungeon table, nor to the ancient city
        // table at chance 0.
        assertTrue(server.loadLootTable(new ResourceLocation("minecraft", "chests/simple_dungeon")).getPools().isEmpty());
        Config.ANCIENT_CITY_LOOT_CHANCE.set(0D);
        assertTrue(server.loadLootTable(ANCIENT_CITY).getPools().isEmpty());
    }
}
