/*
 * A CurrencyProvider backed by the Numismatics bank. It finds the account by player UUID, and only
 * while the mod is loaded; otherwise the account counts as absent.
 */
package com.belvilix.deaths_due;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.backend.ReasonHolder;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

public final class NumismaticsAccountProvider implements CurrencyProvider {
    public static final String MOD_ID = "numismatics";

    @Override
    public String id() {
        return MOD_ID;
    }

    @Override
    public boolean isAvailable() {
        return ModList.get().isLoaded(MOD_ID);
    }

    @Override
    public long balance(ServerPlayer player) {
        BankAccount account = account(player);
        // -1 marks a missing account, the same sentinel GuildService writes when there is no
        // currency.
        return account == null ? -1L : account.getBalance();
    }

    @Override
    public boolean withdraw(ServerPlayer player, int amount) {
        if (amount < 0) return false;
        BankAccount account = account(player);
        // Negative amounts and short balances are refused before deduct is called.
        return account != null && account.getBalance() >= amount && account.deduct(amount, ReasonHolder.IGNORED);
    }

    @Override
    public void deposit(ServerPlayer player, int amount) {
        if (amount <= 0) return;
        BankAccount account = account(player);
        // A missing account throws rather than returning, so a refund from
        // GuildService.rollbackDelivery is never silently dropped.
        if (account == null) {
            throw new IllegalStateException("Cannot refund Guild payment: Numismatics account disappeared");
        }
        account.deposit(amount);
    }

    @Override
    public String format(long amount) {
        return amount + " Numismatics";
    }

    private static BankAccount account(ServerPlayer player) {
        return ModList.get().isLoaded(MOD_ID) ? Numismatics.BANK.getAccount(player.m_20148_()) : null;
    }
}
