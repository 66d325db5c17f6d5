/*
 * Server-side guild logic. It reads a player's outstanding death records from
 * DeathRecordsSavedData and prices them through RecoveryPricing with the player's
 * CurrencyProvider. It then either returns them as ClaimViews or writes them to a buffer.
 * recoverResult checks a buy-back request against what the player's open GuildMenu displays, so
 * the amount charged equals the amount shown. It then withdraws the money, inserts the item and
 * marks the record recovered, and a failed insert restores the inventory and refunds the payment.
 * Both listing paths use -1 for the price or balance when no provider exists.
 */
package com.belvilix.deaths_due;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class GuildService {
    /**
     * Every value is a possible outcome of recoverResult; only SUCCESS leaves money withdrawn and
     * the record changed.
     */
    public enum RecoveryResult {
        SUCCESS,
        CLAIM_NOT_FOUND,
        CURRENCY_UNAVAILABLE,
        INSUFFICIENT_FUNDS,
        INVENTORY_FULL,
        WITHDRAWAL_FAILED,
        DELIVERY_FAILED,
        PRICE_CHANGED,
        RECOVERY_LOCKED
    }

    private GuildService() {
    }

    public static List<GuildMenu.ClaimView> claimViews(ServerPlayer player) {
        DeathRecordsSavedData records = records(player);
        CurrencyProvider currency = CurrencyProviders.forPlayer(player);
        // Without a provider there is no pricing lookup and every view gets price -1. A record
        // missing from the price map is listed at 0.
        Map<UUID, Integer> prices = currency == null
                ? Map.of()
                : RecoveryPricing.prices(player, records.recordsFor(player.m_20148_()), currency);
        return outstanding(player).stream()
                .limit(GuildMenu.MAX_CLAIMS)
                .map(record -> new GuildMenu.ClaimView(
                        record.id(),
                        record.item().m_41777_(),
                        record.killer(),
                        record.dimension(),
                        currency == null ? -1 : prices.getOrDefault(record.id(), 0)))
                .toList();
    }

    /**
     * The client reader must mirror this write order: the count; then id, item, killer (length
     * limit 128), dimension (64) and price for each claim; then the currency id (32, "unavailable"
     * without a provider), the balance as a long, buybacks, and the full outstanding count.
     */
    public static void writeClaims(FriendlyByteBuf buffer, ServerPlayer player, int buybacks) {
        List<DeathRecord> visible = outstanding(player).stream()
                .limit(GuildMenu.MAX_CLAIMS)
                .toList();
        CurrencyProvider currency = CurrencyProviders.forPlayer(player);
        Map<UUID, Integer> prices = currency == null
                ? Map.of()
                : RecoveryPricing.prices(player, records(player).recordsFor(player.m_20148_()), currency);
        buffer.m_130130_(visible.size());
        for (DeathRecord record : visible) {
            buffer.m_130077_(record.id());
            buffer.m_130055_(record.item());
            buffer.m_130072_(record.killer(), 128);
            buffer.m_130072_(record.dimension(), 64);
            buffer.m_130130_(currency == null ? -1 : prices.getOrDefault(record.id(), 0));
        }
        buffer.m_130072_(currency == null ? "unavailable" : currency.id(), 32);
        buffer.writeLong(currency == null ? -1L : currency.balance(player));
        buffer.m_130130_(buybacks);
        // This count ignores the MAX_CLAIMS limit, so it can exceed the number of claims written
        // above.
        buffer.m_130130_(outstanding(player).size());
    }

    public static RecoveryResult recoverResult(ServerPlayer player, UUID recordId) {
        DeathRecordsSavedData records = records(player);
        DeathRecord record = records.findOutstanding(player.m_20148_(), recordId);
        // Several cases all return CLAIM_NOT_FOUND: the record is no longer outstanding, f_36096_
        // is not a GuildMenu, no buybacks remain, or the id is not among the menu's claims.
        if (record == null || !(player.f_36096_ instanceof GuildMenu menu)
                || menu.buybacksRemaining() <= 0
                || menu.claims().stream().noneMatch(claim -> claim.id().equals(recordId))) {
            return RecoveryResult.CLAIM_NOT_FOUND;
        }
        // Only records with a non-negative numismaticsValue need guild eligibility.
        if (record.numismaticsValue() >= 0
                && !GuildProgressSavedData.get(player).player(player.m_20148_()).eligible()) {
            return RecoveryResult.RECOVERY_LOCKED;
        }
        // Prices come from the player's full record list, so a change in the outstanding count is
        // reported as a price change.
        if (menu.totalClaims() != records.outstandingFor(player.m_20148_()).size()) {
            return RecoveryResult.PRICE_CHANGED;
        }
        ItemStack stack = record.item().m_41777_();
        CurrencyProvider currency = CurrencyProviders.forPlayer(player);
        if (currency == null) {
            return RecoveryResult.CURRENCY_UNAVAILABLE;
        }
        int price = RecoveryPricing.price(player, record, records.recordsFor(player.m_20148_()), currency);
        // If the menu showed 40 but the price is now 45, the result is PRICE_CHANGED and no higher
        // amount is charged.
        if (!currency.id().equals(menu.currencyId())
                || menu.claims().stream().noneMatch(claim -> claim.id().equals(recordId) && claim.price() == price)) {
            return RecoveryResult.PRICE_CHANGED;
        }
        if (currency.balance(player) < price) {
            return RecoveryResult.INSUFFICIENT_FUNDS;
        }
        // Space is checked before withdrawing, so a full inventory costs the player nothing.
        if (!canFit(player.m_150109_(), stack)) {
            return RecoveryResult.INVENTORY_FULL;
        }
        if (!currency.withdraw(player, price)) {
            return RecoveryResult.WITHDRAWAL_FAILED;
        }
        // The snapshot is taken after payment and before insertion, so a rollback restores exactly
        // the contents from before the insert.
        List<ItemStack> beforeDelivery = IntStream.range(0, player.m_150109_().m_6643_())
                .mapToObj(slot -> player.m_150109_().m_8020_(slot).m_41777_())
                .toList();
        boolean delivered;
        try {
            delivered = player.m_150109_().m_36054_(stack);
        } catch (RuntimeException | LinkageError exception) {
            rollbackDelivery(player, currency, price, beforeDelivery);
            DeathsDue.LOGGER.error("Guild item delivery failed and was rolled back: claim={}", recordId, exception);
            return RecoveryResult.DELIVERY_FAILED;
        }
        if (!delivered) {
            rollbackDelivery(player, currency, price, beforeDelivery);
            return RecoveryResult.DELIVERY_FAILED;
        }
        // The record changes only after a confirmed delivery, and m_77762_ is then called on the
        // saved data.
        record.status(DeathRecord.Status.RECOVERED);
        record.paidPrice(price);
        records.m_77762_();
        return RecoveryResult.SUCCESS;
    }

    private static void rollbackDelivery(
            ServerPlayer player,
            CurrencyProvider currency,
            int price,
            List<ItemStack> beforeDelivery) {
        // Each snapshotted slot is written back first, then the price is refunded through the same
        // provider that took it.
        for (int slot = 0; slot < beforeDelivery.size(); slot++) {
            player.m_150109_().m_6836_(slot, beforeDelivery.get(slot).m_41777_());
        }
        currency.deposit(player, price);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    public static boolean recover(ServerPlayer player, UUID recordId) {
        return recoverResult(player, recordId) == RecoveryResult.SUCCESS;
    }

    public static int recycleRemaining(ServerPlayer player) {
        return records(player).recycleOutstanding(player.m_20148_());
    }

    private static List<DeathRecord> outstanding(ServerPlayer player) {
        return records(player).outstandingFor(player.m_20148_());
    }

    /**
     * The records come from the server's m_129783_ level and not the player's current level, so
     * they are found wherever the player is.
     */
    private static DeathRecordsSavedData records(ServerPlayer player) {
        return DeathRecordsSavedData.get(player.m_20194_().m_129783_());
    }

    private static boolean canFit(Inventory inventory, ItemStack stack) {
        // An empty slot absorbs a full max stack, and a matching slot absorbs its gap up to the
        // smaller max size. For example, 20 items with a matching slot of 50 out of 64 leaves 6,
        // which the next empty slot covers. Only f_35974_ is scanned.
        int remaining = stack.m_41613_();
        for (ItemStack slot : inventory.f_35974_) {
            if (slot.m_41619_()) {
                remaining -= stack.m_41741_();
            } else if (ItemStack.m_150942_(slot, stack)) {
                remaining -= Math.min(stack.m_41741_(), slot.m_41741_()) - slot.m_41613_();
            }
            if (remaining <= 0) return true;
        }
        return false;
    }
}
