// Stand-in for Forge's mod loader: loads one @Mod class as Forge does, on a host that is client and server in one.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Builds one mod on the calling thread and posts each lifecycle event straight to its mod bus.
 * BuildCreativeModeTabContentsEvent goes to two tabs only, where Forge posts it for every tab.
 */
public final class ModLoader {
    private static final List<Registry<?>> REGISTRY_ORDER = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.MENU_TYPES,
            ForgeRegistries.ENCHANTMENTS, ForgeRegistries.POI_TYPES, ForgeRegistries.VILLAGER_PROFESSIONS);
    private static FMLJavaModLoadingContext loaded;

    private ModLoader() {}

    /**
     * Constructs the @Mod class with its mod bus, registers the @Mod.EventBusSubscriber classes of its package
     * on the bus each names, registers every registry, builds the creative tabs and runs common and client setup.
     * The game loads a mod once: later calls answer the first load's context.
     */
    public static synchronized FMLJavaModLoadingContext load(Class<?> modClass) {
        if (loaded != null) return loaded;
        String modId = modClass.getAnnotation(Mod.class).value();
        Items.f_42616_.getClass(); // vanilla items register before any mod
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, modBus);
        ModList.get().setLoaded(modId, true);
        try {
            modClass.getConstructor().newInstance();
        } catch (InvocationTargetException failed) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", failed.getCause());
        } catch (ReflectiveOperationException failed) {
            throw new IllegalStateException(failed);
        }
        for (Class<?> subscriber : subscribers(modClass)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!annotation.modid().equals(modId) || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) continue;
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        REGISTRY_ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256791_));
        modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES));
        modBus.post(new FMLClientSetupEvent());
        return loaded = context;
    }

    private static List<Class<?>> subscribers(Class<?> modClass) {
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path dir = root.resolve(modClass.getPackageName().replace('.', '/'));
            try (Stream<Path> files = Files.walk(dir)) {
                return files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                        .<Class<?>>map(name -> {
                            try {
                                return Class.forName(name, false, modClass.getClassLoader());
                            } catch (ClassNotFoundException missing) {
                                throw new IllegalStateException(missing);
                            }
                        }).filter(type -> type.isAnnotationPresent(Mod.EventBusSubscriber.class)).toList();
            }
        } catch (IOException failed) {
            throw new UncheckedIOException(failed);
        } catch (URISyntaxException failed) {
            throw new IllegalStateException(failed);
        }
    }
}
