// Stand-in for Minecraft's CreativeModeTabs: the keys of the creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only two tab keys, typed over Object; Minecraft declares many more, keyed by
 * CreativeModeTab.
 */
public final class CreativeModeTabs {
    private static final ResourceKey<Registry<Object>> TABS = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<Object> f_256791_ = ResourceKey.create(TABS, new ResourceLocation("functional_blocks"));
    public static final ResourceKey<Object> TOOLS_AND_UTILITIES = ResourceKey.create(TABS, new ResourceLocation("tools_and_utilities"));

    private CreativeModeTabs() {}
}
