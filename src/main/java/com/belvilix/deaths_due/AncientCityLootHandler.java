/*
 * Adds one extra pool to the vanilla Ancient City chest loot table when that table loads, and
 * leaves every other table alone. The pool rolls once. Its single item entry carries the Deathward
 * enchantment with a constant value of 1, and a random-chance condition reads the config value
 * again on each load.
 */
package com.belvilix.deaths_due;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Adds a chance for Ancient City chests to contain a Deathward enchanted book. */
public final class AncientCityLootHandler {
    private static final ResourceLocation ANCIENT_CITY =
            new ResourceLocation("minecraft", "chests/ancient_city");

    @SubscribeEvent
    public void onLootTableLoad(LootTableLoadEvent event) {
        // Only an exact match on minecraft:chests/ancient_city goes on; any other table returns
        // before the config is read.
        if (!ANCIENT_CITY.equals(event.getName())) {
            return;
        }
        float chance = Config.ANCIENT_CITY_LOOT_CHANCE.get().floatValue();
        // A chance of 0.0 skips the pool entirely, so the table is left exactly as loaded.
        if (chance <= 0.0F) {
            return;
        }

        // The condition is attached to the pool, so with the default 0.10 about one chest in ten
        // gets the extra entry, and other pools are unaffected.
        LootPool pool = LootPool.m_79043_()
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(Items.f_42690_)
                        .m_79078_(new SetEnchantmentsFunction.Builder()
                                .m_165374_(DeathsDue.DEATHWARD.get(), ConstantValue.m_165692_(1.0F))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(chance))
                .m_79082_();
        event.getTable().addPool(pool);
    }
}
