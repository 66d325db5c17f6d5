/*
 * Mod entry point that registers the guild block and its item, menu, enchantment, point of
 * interest and villager profession, and wires up the server config and gameplay event handlers.
 * The constructor attaches each DeferredRegister to the mod event bus and registers four handler
 * objects on the Forge bus. Network setup runs later, during common setup, and the guild screen is
 * bound to its menu on the client only.
 */
package com.belvilix.deaths_due;

import com.google.common.collect.ImmutableSet;
import com.mojang.logging.LogUtils;

import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(DeathsDue.MOD_ID)
public final class DeathsDue {
    public static final String MOD_ID = "deaths_due";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register only queues entries; nothing is created until the constructor attaches it to
     * the mod bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.f_256798_, MOD_ID);
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, MOD_ID);
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(ForgeRegistries.POI_TYPES, MOD_ID);
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, MOD_ID);

    /**
     * The item, POI and profession suppliers call GUILD_BLOCK.get(), so they rely on the block
     * registry being filled before theirs.
     */
    public static final RegistryObject<Block> GUILD_BLOCK = BLOCKS.register("adventurers_guild", () -> new GuildBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60955_()));
    public static final RegistryObject<Item> GUILD_BLOCK_ITEM = ITEMS.register("adventurers_guild", () -> new BlockItem(GUILD_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<MenuType<GuildMenu>> GUILD_MENU = MENUS.register("adventurers_guild", () -> IForgeMenuType.create(GuildMenu::new));
    public static final RegistryObject<Enchantment> DEATHWARD = ENCHANTMENTS.register("deathward", DeathwardEnchantment::new);

    /**
     * Every block state of the guild block counts as this POI, with 1 ticket and a valid range of
     * 1.
     */
    public static final RegistryObject<PoiType> GUILD_POI = POI_TYPES.register("adventurers_guild", () -> new PoiType(Set.copyOf(GUILD_BLOCK.get().m_49965_().m_61056_()), 1, 1));
    /**
     * The guild POI serves as both the held and the acquirable job site; the two empty sets give
     * no requested items and no secondary POI blocks.
     */
    public static final RegistryObject<VillagerProfession> GUILD_PROFESSION = PROFESSIONS.register("guild_agent", () -> new VillagerProfession("guild_agent", holder -> holder.m_203565_(GUILD_POI.getKey()), holder -> holder.m_203565_(GUILD_POI.getKey()), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.f_12571_));

    public DeathsDue() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);
        ENCHANTMENTS.register(modBus);
        POI_TYPES.register(modBus);
        PROFESSIONS.register(modBus);
        modBus.addListener(this::addCreative);
        modBus.addListener(this::commonSetup);
        // A SERVER-type config, so its values are loaded per world rather than per client.
        FMLJavaModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        // Instances are registered, so their non-static @SubscribeEvent methods receive game
        // events.
        MinecraftForge.EVENT_BUS.register(new DeathTheftHandler());
        MinecraftForge.EVENT_BUS.register(new AncientCityLootHandler());
        MinecraftForge.EVENT_BUS.register(new GuildAgentInteractionHandler());
        MinecraftForge.EVENT_BUS.register(new GuildProgression());
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256791_) event.accept(GUILD_BLOCK_ITEM);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Queued onto the main thread; the log shows whether the guild block's default state
        // resolves to a POI type.
        event.enqueueWork(() -> { DeathsDueNetwork.register(); LOGGER.info("Guild POI registered: key={}, blockStateMapped={}", GUILD_POI.getId(), PoiTypes.m_218075_(GUILD_BLOCK.get().m_49966_()).isPresent()); });
    }

    /**
     * Loaded only on the client side, so client-only screen classes are never touched on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(() -> MenuScreens.m_96206_(GUILD_MENU.get(), GuildScreen::new));
        }
    }
}
