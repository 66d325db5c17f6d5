/*
 * Defines the mod's network channel and its one client-to-server request, which buys back a
 * recorded item at the guild. register, called during common setup, assigns the packet its id. The
 * handler runs on the server thread, checks the sender's open GuildMenu and asks GuildService for
 * a result. It then closes, reopens or recycles according to that result and tells the player the
 * outcome.
 */
package com.belvilix.deaths_due;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DeathsDueNetwork {
    private DeathsDueNetwork() {}
    private static final String PROTOCOL = "3";
    /**
     * Client and server accept each other only when both report the same protocol string, so a
     * change to the packet format needs a new value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(DeathsDue.MOD_ID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);
    /**
     * Message ids are handed out in registration order starting at 0, so client and server must
     * register in the same order.
     */
    private static int nextId;

    public static void register() {
        CHANNEL.registerMessage(nextId++, RecoverClaimPacket.class, RecoverClaimPacket::encode, RecoverClaimPacket::decode, RecoverClaimPacket::handle);
    }

    public record RecoverClaimPacket(int containerId, UUID recordId, boolean confirmRecycle) {
        /**
         * Field order here must match decode: container id, record id, then the recycle
         * confirmation flag.
         */
        public static void encode(RecoverClaimPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.containerId);
            buffer.m_130077_(packet.recordId);
            buffer.writeBoolean(packet.confirmRecycle);
        }

        public static RecoverClaimPacket decode(FriendlyByteBuf buffer) {
            return new RecoverClaimPacket(buffer.m_130242_(), buffer.m_130259_(), buffer.readBoolean());
        }

        public static void handle(RecoverClaimPacket packet, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            // Work is queued onto the main server thread, while the handled flag below is set at
            // once.
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                try {
                    DeathsDue.LOGGER.info("Guild recovery packet received: player={}, claim={}", player == null ? "unknown" : player.m_36316_().getName(), packet.recordId());
                    GuildService.RecoveryResult result = GuildService.RecoveryResult.CLAIM_NOT_FOUND;
                    // A claim is attempted only if the open menu is the one the client saw and
                    // buybacks remain. Spending the last buyback while other claims exist needs
                    // confirmRecycle. Example: with 1 buyback left, 3 claims and no confirmation,
                    // nothing is attempted and the result stays CLAIM_NOT_FOUND, which gives the
                    // generic failure message.
                    if (player != null && player.f_36096_ instanceof GuildMenu menu && menu.f_38840_ == packet.containerId() && menu.buybacksRemaining() > 0 && (menu.buybacksRemaining() > 1 || menu.totalClaims() <= 1 || packet.confirmRecycle())) {
                        DeathsDue.LOGGER.info("Guild recovery starting validation: claim={}", packet.recordId());
                        result = GuildService.recoverResult(player, packet.recordId);
                        DeathsDue.LOGGER.info("Guild recovery validation result: claim={}, result={}", packet.recordId(), result);
                    }
                    if (player != null && player.f_36096_ instanceof GuildMenu menu && result == GuildService.RecoveryResult.SUCCESS) {
                        DeathsDue.LOGGER.info("Guild recovery updating visit state: claim={}", packet.recordId());
                        // A false return ends the visit: leftover claims are recycled, the menu
                        // closes and the player is told how many were recycled. Otherwise the menu
                        // is reopened with the new buyback count.
                        if (!menu.recordRecovery()) {
                            int leftover = GuildService.recycleRemaining(player);
                            DeathsDue.LOGGER.info("Guild recovery recycling remaining claims: claim={}, recycled={}", packet.recordId(), leftover);
                            player.m_6915_();
                            if (leftover > 0) {
                                player.m_213846_(Component.m_237110_(leftover == 1 ? "message.deaths_due.recycled_one" : "message.deaths_due.recycled_many", leftover));
                            }
                        } else {
                            player.m_6915_();
                            DeathsDue.LOGGER.info("Guild recovery reopening menu: claim={}", packet.recordId());
                            GuildBlock.openMenu(player, menu.buybacksRemaining());
                        }
                        DeathsDue.LOGGER.info("Guild recovery completed: player={}, claim={}", player.m_36316_().getName(), packet.recordId());
                        player.m_213846_(Component.m_237115_("message.deaths_due.recovered"));
                    } else if (player != null) {
                        // A changed price writes no warning log; the player gets a refreshed menu
                        // and the handler returns early.
                        if (result == GuildService.RecoveryResult.PRICE_CHANGED && player.f_36096_ instanceof GuildMenu menu) {
                            // Reopen fresh menu data using the buybacks remaining from THIS menu
                            int remaining = menu.buybacksRemaining();
                            player.m_6915_();
                            GuildBlock.openMenu(player, remaining);
                            player.m_213846_(Component.m_237115_("message.deaths_due.price_changed"));
                            return;
                        }
                        DeathsDue.LOGGER.warn("Guild recovery rejected: player={}, claim={}, reason={}, currencyAvailable={}", player.m_36316_().getName(), packet.recordId(), result, CurrencyProviders.forPlayer(player) != null);
                        // Known failure results map to their own message keys; any other result,
                        // CLAIM_NOT_FOUND included, falls back to recovery_failed.
                        player.m_213846_(Component.m_237115_(result == GuildService.RecoveryResult.RECOVERY_LOCKED ? "message.deaths_due.guild_locked" : result == GuildService.RecoveryResult.CURRENCY_UNAVAILABLE ? "message.deaths_due.currency_unavailable" : result == GuildService.RecoveryResult.INSUFFICIENT_FUNDS ? "message.deaths_due.insufficient_funds" : result == GuildService.RecoveryResult.INVENTORY_FULL ? "message.deaths_due.inventory_full" : "message.deaths_due.recovery_failed"));
                    }
                } catch (Throwable throwable) {
                    // Any throwable during recovery is logged with the claim id and reported to
                    // the player as a generic failure, rather than escaping the queued task.
                    DeathsDue.LOGGER.error("Guild recovery handler exception: player={}, claim={}", player == null ? "unknown" : player.m_36316_().getName(), packet.recordId(), throwable);
                    if (player != null) player.m_213846_(Component.m_237115_("message.deaths_due.recovery_failed"));
                }
            });
            context.setPacketHandled(true);
        }
    }
}
