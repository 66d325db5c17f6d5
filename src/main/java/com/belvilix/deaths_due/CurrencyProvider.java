package com.belvilix.deaths_due;

import net.minecraft.server.level.ServerPlayer;

/** Backend contract for a claim currency. */
public interface CurrencyProvider {
    String id();
    boolean isAvailable();
    /** Return the balance, or a negative value if it cannot be read. */
    long balance(ServerPlayer player);
    /** Withdraw the given amount; returns whether the withdrawal succeeded. */
    boolean withdraw(ServerPlayer player, int amount);
    /**
     * Unlike withdraw, deposit gives no success or failure signal.
     */
    void deposit(ServerPlayer player, int amount);
    String format(long balance);
}
