/*
 * Holds the data shown on the guild screen: a copied claim list, currency id and balance, the
 * total outstanding count, two flags, and a buyback counter kept in a DataSlot. The buffer
 * constructor decodes these values on the receiving side. The chain of shorter constructors fills
 * in defaults (currency "emeralds", balance -1, total equal to the claim list's size, no
 * introduction, enrolled) and ends in the full constructor. recordRecovery is the only method that
 * changes state.
 */
package com.belvilix.deaths_due;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public final class GuildMenu extends AbstractContainerMenu {
    /**
     * Upper bound on the claim count that readClaims accepts; a larger count aborts decoding.
     */
    public static final int MAX_CLAIMS = 5;
    public record ClaimView(UUID id, ItemStack item, String killer, String dimension, int price) {}

    private final List<ClaimView> claims;
    private final DataSlot buybacksRemaining;
    private final String currencyId;
    private final long balance;
    private final int totalClaims;
    private final boolean introduction;
    private final boolean enrolled;

    public GuildMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, so the buffer is read as claims, currency
        // id, balance, buybacks, total claims, introduction, enrolled. The writer must use exactly
        // this order.
        this(id, inventory, readClaims(buffer), buffer.m_130136_(32), buffer.readLong(), buffer.m_130242_(),
                buffer.m_130242_(), buffer.readBoolean(), buffer.readBoolean());
    }

    public GuildMenu(int id, Inventory inventory, List<ClaimView> claims) {
        this(id, inventory, claims, Config.MAX_BUYBACKS_PER_VISIT.get());
    }

    public GuildMenu(int id, Inventory inventory, List<ClaimView> claims, int initialBuybacks) {
        this(id, inventory, claims, "emeralds", -1, initialBuybacks);
    }

    public GuildMenu(int id, Inventory inventory, List<ClaimView> claims, String currencyId,
            long balance, int initialBuybacks) {
        this(id, inventory, claims, currencyId, balance, initialBuybacks, claims.size());
    }

    public GuildMenu(int id, Inventory inventory, List<ClaimView> claims, String currencyId,
            long balance, int initialBuybacks, int totalClaims) {
        this(id, inventory, claims, currencyId, balance, initialBuybacks, totalClaims, false, true);
    }

    public GuildMenu(int id, Inventory inventory, List<ClaimView> claims, String currencyId,
            long balance, int initialBuybacks, int totalClaims, boolean introduction,
            boolean enrolled) {
        super(DeathsDue.GUILD_MENU.get(), id);
        this.introduction = introduction;
        this.enrolled = enrolled;
        this.totalClaims = totalClaims;
        // List.copyOf gives an unmodifiable snapshot, so later changes to the caller's list do not
        // reach the menu, and a null element throws.
        this.claims = List.copyOf(claims);
        this.currencyId = currencyId;
        this.balance = balance;
        this.buybacksRemaining = DataSlot.m_39401_();
        this.buybacksRemaining.m_6422_(initialBuybacks);
        this.m_38895_(this.buybacksRemaining);
    }

    private static List<ClaimView> readClaims(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // The count is checked before the list is allocated, so a negative or oversized value such
        // as 6 throws instead of reading further claims.
        if (count < 0 || count > MAX_CLAIMS) {
            throw new IllegalArgumentException("Invalid claim count");
        }
        List<ClaimView> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(new ClaimView(buffer.m_130259_(), buffer.m_130267_(), buffer.m_130136_(128),
                    buffer.m_130136_(64), buffer.m_130242_()));
        }
        return result;
    }

    public List<ClaimView> claims() {
        return claims;
    }

    public int buybacksRemaining() {
        return buybacksRemaining.m_6501_();
    }

    public String currencyId() {
        return currencyId;
    }

    public long balance() {
        return balance;
    }

    /** Total outstanding claims, not just the rendered subset. */
    public int totalClaims() {
        return totalClaims;
    }

    public boolean introduction() {
        return introduction;
    }

    public boolean enrolled() {
        return enrolled;
    }

    public boolean recordRecovery() {
        // At zero the counter is left unchanged and false is returned. Otherwise it drops by one
        // and the result tells whether any remain: 2 gives 1 and true, and 1 gives 0 and false.
        if (buybacksRemaining.m_6501_() <= 0) {
            return false;
        }
        buybacksRemaining.m_6422_(Math.max(0, buybacksRemaining.m_6501_() - 1));
        return buybacksRemaining.m_6501_() > 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
