// Stand-in for Minecraft's Block: a block with its states, drops and use.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Each block has a single state whatever its properties. m_49635_ always gives an empty list here,
 * where Minecraft's block rolls its loot table.
 */
public class Block extends BlockBehaviour {
    private final StateDefinition states = new StateDefinition(List.of(new BlockState(this)));

    public Block(Properties properties) { super(properties); }

    public StateDefinition m_49965_() { return states; }
    public BlockState m_49966_() { return states.m_61056_().get(0); }
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) { return List.of(); }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
}
