// Stand-in for Create: Numismatics' BankAccount: a player's coin balance.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.UUID;

public class BankAccount {
    private final UUID id;
    private int balance;

    public BankAccount(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public int getBalance() {
        return balance;
    }

    public boolean deduct(int amount, ReasonHolder reason) {
        if (amount < 0 || amount > balance) {
            return false;
        }
        balance -= amount;
        return true;
    }

    public void deposit(int amount) {
        if (amount > 0) {
            balance += amount;
        }
    }
}
