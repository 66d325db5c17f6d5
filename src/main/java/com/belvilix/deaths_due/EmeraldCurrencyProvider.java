/*
 * Treats Items.f_42616_ stacks in the player's f_35974_ inventory list as currency. balance sums
 * their counts. withdraw checks that sum first and then takes from matching stacks in list order.
 * deposit inserts one new stack of the requested size.
 */
package com.belvilix.deaths_due;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EmeraldCurrencyProvider implements CurrencyProvider {
    @Override
    public String id() {
        return "emeralds";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public long balance(ServerPlayer payer) {
        Inventory inventory = payer.m_150109_();
        return inventory.f_35974_.stream()
                .filter(stack -> stack.m_150930_(Items.f_42616_))
                .mapToLong(ItemStack::m_41613_)
                .sum();
    }

    @Override
    public boolean withdraw(ServerPlayer payer, int amount) {
        // Because the full balance is checked up front, the loop below never stops partway, so a
        // failed withdrawal leaves the inventory untouched. Example: with stacks of 8 and 5 and an
        // amount of 10, the loop takes 8 and then 2, leaving 3.
        if (amount < 0 || balance(payer) < amount) {
            return false;
        }
        int remaining = amount;
        Inventory inventory = payer.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (!stack.m_150930_(Items.f_42616_)) {
                continue;
            }
            int removed = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(removed);
            remaining -= removed;
            if (remaining == 0) {
                return true;
            }
        }
        // Reached when no matching stack exists; only an amount of zero counts as success then.
        return amount == 0;
    }

    @Override
    public void deposit(ServerPlayer payer, int amount) {
        if (amount > 0) {
            payer.m_150109_().m_150079_(new ItemStack(Items.f_42616_, amount));
        }
    }

    @Override
    public String format(long amount) {
        return amount + " emerald" + (amount == 1 ? "" : "s");
    }
}
