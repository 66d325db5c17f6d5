/*
 * Checks what happens to a player's inventory on death: which stacks are taken, how each becomes a
 * DeathRecord claim, and which notices follow. Each test first sets Config values, then calls
 * die() with the zombie as killer, then reads back the records stored for the player. Guild access
 * mode, outcome mode, the f_46133_ game rule and the enabled flag together decide whether a record
 * is written at all. Respawning and ticking the server drive the delayed notices and the window
 * that discounts repeated deaths.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class DeathTest extends HostTest {
    @Test
    void deathTakesItemsIntoOneGroupOfClaims() {
        // Two items are taken on one death, so both records share a deathGroupId, and each claim
        // is valued at 8 on its own.
        dieWithSwordAnd(Items.f_42616_, 12);
        assertTrue(player.m_150109_().m_8020_(0).m_41619_() && player.m_150109_().m_8020_(1).m_41619_());
        List<DeathRecord> records = records();
        assertEquals(2, records.size());
        assertEquals(records.get(0).deathGroupId(), records.get(1).deathGroupId());
        for (DeathRecord record : records) {
            assertEquals(DeathRecord.Status.OUTSTANDING, record.status());
            assertEquals("Zombie", record.killer());
            assertEquals(8, record.emeraldValue());
            assertTrue(record.numismaticsValue() > 0);
        }
        // The whole stack of 12 is recorded, because REMOVE_ONE_ITEM is not set in this test.
        assertEquals(12, records.stream().filter(r -> r.item().m_150930_(Items.f_42616_)).findFirst().orElseThrow().item().m_41613_());
    }

    @Test
    void outcomeAccessAndSettingsDecideWhatIsRecorded() {
        give(0, Items.DIAMOND_SWORD, 1);
        // Without guild access the item is still removed, but no claim is recorded.
        die();
        assertTrue(player.m_150109_().m_8020_(0).m_41619_(), "before guild access the item is gone");
        assertTrue(records().isEmpty());

        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        Config.OUTCOME.set(Config.OutcomeMode.DESTROYED);
        give(0, Items.DIAMOND_SWORD, 1);
        die();
        assertEquals(DeathRecord.Status.DESTROYED, records().get(0).status());

        give(0, Items.DIAMOND_SWORD, 1);
        // Neither of the next two deaths adds a record. One happens with the f_46133_ rule off and
        // the other with the mod disabled. The final size of 1 is the DESTROYED record from the
        // second death.
        server.m_129783_().m_46469_().set(GameRules.f_46133_, false);
        die();
        server.m_129783_().m_46469_().set(GameRules.f_46133_, true);
        Config.ENABLED.set(false);
        die();
        assertFalse(player.m_150109_().m_8020_(0).m_41619_());
        assertEquals(1, records().size());
    }

    @Test
    void protectedItemsAreNeverTaken() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        // The cap of 3 allows every stack, so the empty result comes from protection alone. The
        // three stacks are shielded in three ways: a blacklisted item id, the mod's DEATHWARD
        // enchantment, and the soulbound enchantment.
        Config.MAX_ITEMS_PER_DEATH.set(3);
        ResourceLocation soulbound = new ResourceLocation("enderio", "soulbound");
        // The containsKey check keeps the registration from repeating when the key already exists
        // in the registry.
        if (!ForgeRegistries.ENCHANTMENTS.containsKey(soulbound))
            ForgeRegistries.ENCHANTMENTS.register(soulbound, new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
        Config.BLACKLISTED_ITEMS.set(List.of("minecraft:totem_of_undying"));
        give(0, Items.TOTEM_OF_UNDYING, 1);
        give(1, Items.DIAMOND_SWORD, 1).enchant(DeathsDue.DEATHWARD.get(), 1);
        player.m_150109_().f_35975_.set(2, new ItemStack(Items.IRON_CHESTPLATE));
        player.m_150109_().f_35975_.get(2).enchant(ForgeRegistries.ENCHANTMENTS.getValue(soulbound), 1);
        die();
        assertTrue(records().isEmpty());

        // A bare namespace entry matches every item under it, so the f_42616_ stack is protected
        // as well.
        Config.BLACKLISTED_ITEMS.set(List.of("minecraft"));
        give(2, Items.f_42616_, 3);
        die();
        assertTrue(records().isEmpty(), "a namespace blocks all of its items");
    }

    @Test
    void removeOneItemTakesOneOfAStack() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        Config.REMOVE_ONE_ITEM.set(true);
        // With REMOVE_ONE_ITEM on, a stack of 12 leaves 11 in the slot and records a claim of 1.
        give(0, Items.f_42616_, 12);
        die();
        assertEquals(11, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(1, records().get(0).item().m_41613_());
    }

    @Test
    void historyKeepsTheNewestRecords() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        Config.OUTCOME.set(Config.OutcomeMode.DESTROYED);
        // With a limit of 2, three deaths carrying counts 1, 2 and 3 leave only the newest two,
        // oldest first: [2, 3].
        Config.HISTORY_LIMIT.set(2);
        for (int death = 0; death < 3; death++) {
            give(0, Items.f_42616_, death + 1);
            die();
            server.tick();
        }
        assertEquals(List.of(2, 3), records().stream().map(record -> record.item().m_41613_()).toList());
    }

    @Test
    void curiosSlotsAreTakenOnlyWhenIncluded() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        CuriosApi.getCuriosHelper().equip(player, new ItemStack(Items.TOTEM_OF_UNDYING));
        // With curios excluded, the first death records nothing and the totem stays equipped. The
        // second death takes it and leaves curio slot 0 empty.
        Config.INCLUDE_CURIOS.set(false);
        die();
        assertTrue(records().isEmpty());
        Config.INCLUDE_CURIOS.set(true);
        die();
        assertTrue(records().get(0).item().m_150930_(Items.TOTEM_OF_UNDYING));
        // ifPresent skips the check when the player has no curios handler.
        CuriosApi.getCuriosHelper().getEquippedCurios(player).ifPresent(slots -> assertTrue(slots.getStackInSlot(0).m_41619_()));
    }

    @Test
    void noticeShowsTwentyTicksAfterRespawnNamingItemAndKiller() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        give(0, Items.DIAMOND_SWORD, 1);
        LivingEntity skeleton = new LivingEntity(server.m_129783_(), "Skeleton");
        // The notice names Skeleton, the entity that shot the arrow, not the arrow itself.
        player.die(new DamageSource("arrow", "arrow", skeleton, new Projectile(server.m_129783_(), "Arrow", skeleton)));
        // Forty ticks before respawn produce nothing, so the notice waits for the player to
        // respawn.
        server.tick(40);
        assertTrue(player.actionBar.isEmpty());
        player.respawn();
        // After respawn the bar is still empty at tick 20 and filled at tick 21, so the delay
        // counts from the respawn.
        server.tick(20);
        assertTrue(player.actionBar.isEmpty());
        server.tick();
        String notice = player.actionBar.get(0).getString();
        // Checking for "death_message" makes sure the narrative key was resolved into text and not
        // shown raw.
        assertTrue(notice.contains("your Diamond Sword") && notice.contains("Skeleton") && !notice.contains("death_message"), notice);
        assertTrue(player.chat.isEmpty());
        // After 200 more ticks the action bar holds 10 entries in total, which pins how often the
        // notice is sent again.
        server.tick(200);
        assertEquals(10, player.actionBar.size());
    }

    @Test
    void lossBeforeGuildAccessGoesToChatWithTheHint() {
        // Before guild access the loss is reported in chat instead of the action bar, and the chat
        // line ends with the pre_guild_hint text.
        give(0, Items.DIAMOND_SWORD, 1);
        die();
        player.respawn();
        server.tick(21);
        String hint = Component.m_237115_("message.deaths_due.pre_guild_hint").getString();
        assertTrue(lastChat().contains("Diamond Sword") && lastChat().endsWith(hint), lastChat());
    }

    @Test
    void evictionOfTheOldestClaimIsToldInTheNotice() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        // With at most one outstanding record, the second death marks the first claim EVICTED. The
        // later notice ends with the claims_evicted text for a count of 1.
        Config.MAX_OUTSTANDING_RECORDS.set(1);
        give(0, Items.DIAMOND_SWORD, 1);
        die();
        server.tick();
        give(0, Items.f_42616_, 5);
        die();
        assertEquals(List.of(DeathRecord.Status.EVICTED, DeathRecord.Status.OUTSTANDING), records().stream().map(DeathRecord::status).toList());
        player.respawn();
        server.tick(21);
        assertTrue(player.actionBar.get(0).getString().endsWith(Component.m_237110_("message.deaths_due.claims_evicted", 1).getString()));
    }

    @Test
    void narrativesDoNotRepeatBackToBack() {
        // A fixed seed makes the 50 draws repeatable. Each key is compared only with the one just
        // before it.
        RandomSource random = RandomSource.create(7);
        String previous = null;
        for (int i = 0; i < 50; i++) {
            String key = DeathNarratives.chooseKey(DeathCause.MELEE, DeathNarratives.Outcome.STOLEN, random, previous);
            assertNotEquals(previous, key);
            previous = key;
        }
    }

    @Test
    void repeatedDeathsInTheWindowDiscountNewClaims() {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        // A one-minute window is 1200 ticks. The 30 idle ticks first show that onlineTicks counts
        // server ticks while the player is online.
        Config.DEATH_WINDOW_MINUTES.set(1);
        server.tick(30);
        assertEquals(30, progress().deaths.onlineTicks());
        for (int death = 1; death <= 10; death++) {
            give(0, Items.DIAMOND_SWORD, 1);
            die();
            server.tick();
        }
        // Deaths 1 to 4 keep the full value of 8, deaths 5 to 9 drop to 6, and the 10th drops to
        // 4, as the recent-death count grows inside the window.
        assertEquals(List.of(8, 8, 8, 8, 6, 6, 6, 6, 6, 4), records().stream().map(DeathRecord::emeraldValue).toList());

        // Ticking 1200 more moves every earlier death out of the one-minute window, so the next
        // claim is worth 8 again.
        server.tick(1200);
        give(0, Items.DIAMOND_SWORD, 1);
        die();
        assertEquals(8, records().get(records().size() - 1).emeraldValue(), "deaths older than the window no longer count");
    }
}
