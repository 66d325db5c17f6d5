/*
 * Restarts the server from its saved data and checks what survives. Claim records must round-trip
 * through DeathRecord.save unchanged. The player's progress must keep introduction, eligibility,
 * online ticks and the death count. A record saved without a price snapshot must still be priced,
 * from RECOVERY_COST.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class PersistenceTest extends HostTest {
    @Test
    void claimsAndProgressSurviveARestart() {
        dieWithSwordAnd(Items.f_42616_, 12);
        // Five ticks make onlineTicks nonzero, so the restart check below compares a real value.
        server.tick(5);
        // Ten in slot 9 covers one claim at 8, so the first claim is recovered and the second
        // stays outstanding.
        give(9, Items.f_42616_, 10);
        visit();
        press("Continue");
        press("Buy Back");
        var before = records().stream().map(DeathRecord::save).toList();
        String name = player.m_36316_().getName();
        long ticks = progress().deaths.onlineTicks();

        // The new server is built from saveAll's output, and the player is added again under the
        // same name. The id-keyed lookups below only succeed if they resolve to the same player
        // id.
        server = new MinecraftServer(server.saveAll());
        player = server.addPlayer(name);
        assertEquals(before, records().stream().map(DeathRecord::save).toList());
        assertEquals(List.of(DeathRecord.Status.RECOVERED, DeathRecord.Status.OUTSTANDING), records().stream().map(DeathRecord::status).toList());
        assertTrue(progress().introduced && progress().eligible());
        assertEquals(ticks, progress().deaths.onlineTicks());
        // Long.MAX_VALUE counts deaths of any age: the single death from this test.
        assertEquals(1, progress().deaths.count(Long.MAX_VALUE));
    }

    @Test
    void recordsSavedWithoutPriceSnapshotArePricedFromRecoveryCost() {
        // This constructor takes no price snapshot, so after reload numismaticsValue reads -1 and
        // the price comes from RECOVERY_COST, here 7.
        DeathRecordsSavedData.get(server.m_129783_()).add(new DeathRecord(UUID.randomUUID(), player.m_20148_(),
                new ItemStack(Items.DIAMOND_SWORD), "Zombie", "mob", "minecraft:overworld", 0, DeathRecord.Status.OUTSTANDING));
        Config.RECOVERY_COST.set(7);
        server = new MinecraftServer(server.saveAll());
        player = server.addPlayer(player.m_36316_().getName());
        assertEquals(-1, records().get(0).numismaticsValue());
        visit();
        assertEquals(7, clientMenu().claims().get(0).price());
    }
}
