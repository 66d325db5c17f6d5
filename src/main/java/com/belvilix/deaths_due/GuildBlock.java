/*
 * Provides a block whose loot list is always empty and whose use handler passes, plus the static
 * entry points that open the guild screen. The one-argument openMenu records a visit through
 * GuildProgression.visit and starts from the configured buyback limit. The two-argument form
 * reopens with a given count and no introduction. Both reach the private overload, which gives
 * NetworkHooks a provider for the server-side menu and writes the extra data that GuildMenu's
 * buffer constructor reads on the client.
 */
package com.belvilix.deaths_due;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** Guild block that drops nothing and does not handle interaction itself. */
public final class GuildBlock extends Block {
    public GuildBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        return List.of();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static void openMenu(ServerPlayer player) {
        // visit has to run before the screen opens, because its return value decides whether the
        // introduction flag is sent.
        boolean introduction = GuildProgression.visit(player);
        openMenu(player, Config.MAX_BUYBACKS_PER_VISIT.get(), introduction);
    }

    public static void openMenu(ServerPlayer player, int buybacks) {
        openMenu(player, buybacks, false);
    }

    private static void openMenu(ServerPlayer player, int buybacks, boolean introduction) {
        NetworkHooks.openScreen(player,
                new GuildMenuProvider(player, buybacks, introduction), buffer -> {
                    // GuildMenu reads claims, a currency id, a balance and two varints before its
                    // two booleans. So writeClaims has to supply those, and the booleans must
                    // follow in this order: introduction, then enrollment.
                    GuildService.writeClaims(buffer, player, buybacks);
                    buffer.writeBoolean(introduction);
                    buffer.writeBoolean(GuildProgressSavedData.get(player)
                            .player(player.m_20148_()).eligible());
                });
    }

    private record GuildMenuProvider(ServerPlayer player, int buybacks, boolean introduction)
            implements MenuProvider {
        @Override
        public Component m_5446_() {
            return Component.m_237115_("container.deaths_due.adventurers_guild");
        }

        @Override
        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player opener) {
            // Builds the server-side copy of the same data. With no currency provider, the id
            // becomes "unavailable" and the balance -1. The total is the size of the full
            // outstanding list, not the number of claim views.
            return new GuildMenu(id, inventory, GuildService.claimViews(player),
                    CurrencyProviders.forPlayer(player) == null ? "unavailable"
                            : CurrencyProviders.forPlayer(player).id(),
                    CurrencyProviders.forPlayer(player) == null ? -1
                            : CurrencyProviders.forPlayer(player).balance(player),
                    buybacks,
                    DeathRecordsSavedData.get(player.m_20194_().m_129783_())
                            .outstandingFor(player.m_20148_()).size(),
                    introduction,
                    GuildProgressSavedData.get(player).player(player.m_20148_()).eligible());
        }
    }
}
