// Stand-in for Minecraft's PoiTypes: finds the registered POI type of a block state.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class PoiTypes {
    private PoiTypes() {}

    public static Optional<Holder<PoiType>> m_218075_(BlockState state) {
        // Game forbids shared states; here first wins.
        return ForgeRegistries.POI_TYPES.getKeys().stream().map(ForgeRegistries.POI_TYPES::getValue)
                .filter(type -> type.matchingStates().contains(state)).findFirst().flatMap(ForgeRegistries.POI_TYPES::holder);
    }
}
