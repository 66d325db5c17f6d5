// Stand-in for Create: Numismatics' main class: holds the bank of player accounts.
package dev.ithundxr.createnumismatics;

import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Numismatics {
    public static final Bank BANK = new Bank();

    public static class Bank {
        private final Map<UUID, BankAccount> accounts = new HashMap<>();

        public BankAccount getAccount(UUID id) {
            return accounts.get(id);
        }

        public BankAccount getOrCreateAccount(UUID id) {
            return accounts.computeIfAbsent(id, BankAccount::new);
        }
    }
}
