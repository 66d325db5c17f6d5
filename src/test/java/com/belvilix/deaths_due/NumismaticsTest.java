/*
 * Covers paying for claims from a Numismatics bank account and how those prices are computed. Each
 * death may cost at most 5% of the balance. The raw value of each claim is first capped by
 * MAX_NUMISMATICS_RECOVERY_COST, then shared out with RecoveryMath.allocate. Without the mod the
 * currency shows as unavailable unless the fallback to emeralds is on. The last test calls
 * RecoveryPricing.snapshotNumismaticsValue directly to pin the per-item valuation.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;

class NumismaticsTest extends HostTest {
    void swordAndEmeraldClaims() {
        Config.CURRENCY_MODE.set(Config.CurrencyMode.NUMISMATICS);
        dieWithSwordAnd(Items.f_42616_, 12);
    }

    @Test
    void oneDeathCostsAtMostItsShareOfTheBalance() {
        swordAndEmeraldClaims();
        // The mod is marked loaded only after the death, so the menu can price claims against the
        // account.
        ModList.get().setLoaded(NumismaticsAccountProvider.MOD_ID, true);
        BankAccount account = Numismatics.BANK.getOrCreateAccount(player.m_20148_());
        account.deposit(1000);
        visit();
        press("Continue");
        GuildMenu menu = clientMenu();
        assertEquals("numismatics", menu.currencyId());
        assertEquals(1000, menu.balance());
        int first = menu.claims().get(0).price(), second = menu.claims().get(1).price();
        // 5% of 1000 is 50, and the two raw values together exceed it, so the shares add up to
        // exactly 50.
        assertEquals(50, first + second, "raw values above the 5% cap are split to fill it");
        press("Buy Back");
        // Only the first claim's price comes out of the account.
        assertEquals(1000 - first, account.getBalance());
        DeathRecord other = records().get(1);
        // The budget is 5% of the new balance minus what this death already cost. For example, a
        // first price of 25 gives 975 * 5 / 100 = 48, and 48 - 25 = 23.
        int budget = (1000 - first) * 5 / 100 - first;
        // A single value with an unlimited per-claim cap shows the remaining claim gets whatever
        // allocate gives it from that budget.
        assertEquals(RecoveryMath.allocate(new int[]{other.numismaticsValue()}, budget, Integer.MAX_VALUE)[0], clientMenu().claims().get(0).price());
    }

    @Test
    void eachClaimIsCappedBeforeTheDeathIsShared() {
        swordAndEmeraldClaims();
        ModList.get().setLoaded(NumismaticsAccountProvider.MOD_ID, true);
        Numismatics.BANK.getOrCreateAccount(player.m_20148_()).deposit(1000);
        // Capping each claim at 20 is applied before sharing, so the sword costs 20 even though
        // the 50 budget could cover more.
        Config.MAX_NUMISMATICS_RECOVERY_COST.set(20);
        visit();
        DeathRecord sword = records().stream().filter(r -> r.item().m_150930_(Items.DIAMOND_SWORD)).findFirst().orElseThrow();
        assertEquals(20, clientMenu().claims().stream().filter(c -> c.id().equals(sword.id())).findFirst().orElseThrow().price());
    }

    @Test
    void withoutTheModTheCurrencyIsUnavailableUnlessFallingBack() {
        swordAndEmeraldClaims();
        // Numismatics stays not loaded here, so both row buttons read Unavailable, and pressing
        // one sends currency_unavailable.
        visit();
        press("Continue");
        assertTrue(screen().startsWith("Unavailable | Unavailable | Adventurers' Guild | Currency unavailable"), screen());
        press("Unavailable");
        assertEquals("message.deaths_due.currency_unavailable", lastMessage());

        // With the fallback on, the same claims are priced in emeralds at 8 each.
        Config.FALLBACK_TO_EMERALDS.set(true);
        visit();
        assertEquals("emeralds", clientMenu().currencyId());
        assertEquals(List.of(8, 8), clientMenu().claims().stream().map(GuildMenu.ClaimView::price).toList());
    }

    @Test
    void valuationPrefersExactThenTagThenFallback() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // The last three arguments are multipliers, and 1, 1, 1 leaves the base value unchanged.
        assertEquals(80, RecoveryPricing.snapshotNumismaticsValue(sword, 1, 1, 1), "equipment 4 + tier 3 x 2, times recovery_cost 8");
        sword.enchant(DeathsDue.DEATHWARD.get(), 1);
        assertEquals(120, RecoveryPricing.snapshotNumismaticsValue(sword, 1, 1, 1), "enchanted x1.5");
        assertEquals(80, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.IRON_CHESTPLATE), 1, 1, 1), "armor: chest defense 6 / 2");
        assertEquals(16, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.TOTEM_OF_UNDYING), 1, 1, 1), "uncommon floor 2");
        assertEquals(2, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.f_42616_, 16), 1, 1, 1), "material 1/16 x sqrt(16)");
        // Base 2 times 1.5 gives 3, times 2 gives 6, and times 0.5 gives 3.
        assertEquals(3, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.f_42616_, 16), 1.5, 2, 0.5), "random, dimension and discount multiply");

        // Items.DIRT is shared across tests, so the extra tag is removed in finally even when an
        // assertion fails.
        Items.DIRT.tags.add(new ResourceLocation("forge", "tools"));
        try {
            Config.TAG_UNIT_VALUES.set(List.of("minecraft:logs=9", "forge:tools=1"));
            // Dirt carries no logs tag but does carry forge:tools=1, which yields 8.
            assertEquals(8, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.DIRT), 1, 1, 1));
            Config.ITEM_UNIT_VALUES.set(List.of("minecraft:dirt=2", "minecraft:dirt=5"));
            // With two entries for dirt the result is 16, that is 2 x 8, so the first entry wins
            // over the later one.
            assertEquals(16, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.DIRT), 1, 1, 1));
            Config.QUANTITY_EXPONENT.set(1D);
            // An exponent of 1 makes quantity linear: 4 x 2 x 8 = 64.
            assertEquals(64, RecoveryPricing.snapshotNumismaticsValue(new ItemStack(Items.DIRT, 4), 1, 1, 1));
        } finally {
            Items.DIRT.tags.clear();
        }
    }
}
