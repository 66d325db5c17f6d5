/*
 * Picks the claim currency on each call: emeralds unless Numismatics mode is set; otherwise a new
 * Numismatics provider if it is available and reads a non-negative balance; otherwise the shared
 * emerald provider or null, depending on fallback_to_emeralds.
 */
package com.belvilix.deaths_due;

import net.minecraft.server.level.ServerPlayer;

/** Chooses the configured currency; emerald fallback only applies when enabled in the config. */
public final class CurrencyProviders {
    private static final CurrencyProvider EMERALDS = new EmeraldCurrencyProvider();

    private CurrencyProviders() {}

    public static CurrencyProvider forPlayer(ServerPlayer player) {
        if (Config.CURRENCY_MODE.get() != Config.CurrencyMode.NUMISMATICS) return EMERALDS;
        CurrencyProvider numismatics = new NumismaticsAccountProvider();
        if (numismatics.isAvailable() && numismatics.balance(player) >= 0) return numismatics;
        // Callers must handle null when Numismatics is unusable and fallback is off.
        return Config.FALLBACK_TO_EMERALDS.get() ? EMERALDS : null;
    }
}
