/*
 * Loads the mod once and checks everything registration has to provide. This covers the guild
 * block, its item and menu type, the deathward enchantment, a POI tied to the block's default
 * state that the guild_agent profession accepts as a job site, a server config, creative tab
 * entries, the recover packet, and the screen factory for the guild menu.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingRegistersEverythingTheGuildNeeds() {
        // The returned context exposes the registered configs and the mod event bus used below.
        var context = ModLoader.load(DeathsDue.class);
        ResourceLocation guild = new ResourceLocation(DeathsDue.MOD_ID, "adventurers_guild");
        assertTrue(ForgeRegistries.BLOCKS.containsKey(guild) && ForgeRegistries.ITEMS.containsKey(guild) && ForgeRegistries.MENU_TYPES.containsKey(guild));
        assertTrue(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(DeathsDue.MOD_ID, "deathward")) instanceof DeathwardEnchantment);
        // The POI is looked up from the guild block's default state, so the job site works only if
        // that exact state is registered.
        Holder<PoiType> poi = PoiTypes.m_218075_(DeathsDue.GUILD_BLOCK.get().m_49966_()).orElseThrow();
        assertTrue(poi.m_203565_(DeathsDue.GUILD_POI.getKey()));
        assertTrue(ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(DeathsDue.MOD_ID, "guild_agent")).acquirableJobSite().test(poi));
        // The first registered config is of the SERVER type.
        assertEquals(net.minecraftforge.fml.config.ModConfig.Type.SERVER, context.getConfigs().get(0).type());

        // Posting events for two tabs shows that the item goes only into the f_256791_ tab, and
        // that TOOLS_AND_UTILITIES receives nothing.
        var tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256791_);
        var otherTab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
        context.getModEventBus().post(tab);
        context.getModEventBus().post(otherTab);
        assertEquals(List.of(DeathsDue.GUILD_BLOCK_ITEM.get()), tab.getEntries());
        assertTrue(otherTab.getEntries().isEmpty());

        assertTrue(DeathsDueNetwork.CHANNEL.isRegistered(DeathsDueNetwork.RecoverClaimPacket.class));
        // An empty guild menu is enough to prove that the guild menu type maps to GuildScreen.
        GuildMenu menu = new GuildMenu(1, null, List.of());
        assertInstanceOf(GuildScreen.class, MenuScreens.create(DeathsDue.GUILD_MENU.get(), menu, null, Component.m_237113_("Guild")));
    }
}
