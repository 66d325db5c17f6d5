// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keys on the block's registry id, whereas Minecraft asks the block for its own description id.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.BLOCKS.m_7981_(block);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
