// Stand-in for Minecraft's Registries: the keys of registries that have no Forge field.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.ForgeRegistries;

public final class Registries {
    public static final ResourceKey<? extends Registry<MenuType<?>>> f_256798_ = ForgeRegistries.MENU_TYPES.key();

    private Registries() {}
}
