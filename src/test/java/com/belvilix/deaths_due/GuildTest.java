/*
 * Tests the guild menu and screen where a player buys back claims. It covers opening the guild by
 * using the main hand on a guild-profession villager, the introduction page, the claim rows, and
 * the server's answer to a Buy Back press. Claims come from twoClaims. GuildBlock.openMenu(player,
 * n) opens the menu with n buybacks left (5 becomes 4 after one purchase). press() clicks a
 * rendered button by its label. So each test runs from the server menu, to the client screen, to a
 * button, to a chat message or a record status.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.common.collect.ImmutableSet;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class GuildTest extends HostTest {
    /** Two claims of one death (a sword and a chestplate, 8 emeralds each) and 20 emeralds to pay with. */
    void twoClaims() {
        dieWithSwordAnd(Items.IRON_CHESTPLATE, 1);
        give(9, Items.f_42616_, 20);
        // The cap is set after the death, so it only limits later deaths in a test, such as the
        // extra death in the refusal test.
        Config.MAX_ITEMS_PER_DEATH.set(1);
    }

    @Test
    void visitOpensTheGuildWithTheClaims() {
        twoClaims();
        // The access mode is switched after the claims exist, so the player is not eligible until
        // the visit.
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.FIRST_GUILD_VISIT);
        assertTrue(!progress().eligible());
        visit();
        assertTrue(progress().eligible());
        GuildMenu menu = clientMenu();
        assertEquals(List.of(8, 8), menu.claims().stream().map(GuildMenu.ClaimView::price).toList());
        assertEquals("emeralds", menu.currencyId());
        assertEquals(20, menu.balance());
        assertEquals(5, menu.buybacksRemaining());
        assertEquals(2, menu.totalClaims());
        assertTrue(menu.introduction());
        // The client menu carries the same container id as the menu open on the server player.
        assertEquals(player.f_36096_.f_38840_, menu.f_38840_);
        assertEquals(1, player.chat.stream().filter(line -> ((MutableComponent) line).getKey().equals("message.deaths_due.guild_intro")).count());
        // A second visit does not resend the intro message, and the menu no longer shows the
        // introduction page.
        visit();
        assertEquals(1, player.chat.stream().filter(line -> ((MutableComponent) line).getKey().equals("message.deaths_due.guild_intro")).count());
        assertTrue(!clientMenu().introduction());
    }

    @Test
    void onlyTheMainHandOnAGuildAgentOpensTheGuild() {
        // A farmer with the main hand and a guild agent with the off hand are both ignored, so no
        // screen opens and the player has no open container.
        VillagerProfession farmer = new VillagerProfession("farmer", holder -> false, holder -> false, ImmutableSet.of(), ImmutableSet.of(), null);
        player.interactOn(new Villager(server.m_129783_(), farmer), InteractionHand.MAIN_HAND);
        player.interactOn(new Villager(server.m_129783_(), DeathsDue.GUILD_PROFESSION.get()), InteractionHand.OFF_HAND);
        assertNull(Minecraft.getInstance().screen);
        assertNull(player.f_36096_);
    }

    @Test
    void screenShowsIntroductionThenClaimRows() {
        twoClaims();
        visit();
        // The introduction page with its Continue button comes before the claim rows.
        assertTrue(screen().startsWith("Continue | Adventurers' Guild | When you die"), screen());
        press("Continue");
        String rows = screen();
        // Rendered text starts with the button labels: one Buy Back per claim, followed by the
        // title, balance, claim count and buybacks left.
        assertTrue(rows.startsWith("Buy Back | Buy Back | Adventurers' Guild | Balance: 20 | Showing 2 of 2 claims | Buybacks left: 5 | "), rows);
        assertTrue(rows.contains("Diamond Sword | Zombie | Cost: 8") && rows.contains("Iron Chestplate | Zombie | Cost: 8"), rows);
    }

    @Test
    void lastBuybackAsksBeforeRecyclingTheRest() {
        twoClaims();
        // With one buyback left and two claims, pressing Buy Back first asks for confirmation,
        // because the other claim will be recycled.
        GuildBlock.openMenu(player, 1);
        press("Buy Back");
        assertInstanceOf(ConfirmScreen.class, Minecraft.getInstance().screen);
        assertTrue(screen().contains("1"), screen());
        // Cancel returns to the guild screen without charging anything: the balance is still 20.
        press("Cancel");
        assertInstanceOf(GuildScreen.class, Minecraft.getInstance().screen);
        assertEquals(20, emeralds());
        press("Buy Back");
        // Confirming recovers the first claim and recycles the second, then closes the screen. The
        // recycled_one line comes just before the final recovered line.
        press("Continue");
        assertEquals(List.of(DeathRecord.Status.RECOVERED, DeathRecord.Status.RECYCLED), records().stream().map(DeathRecord::status).toList());
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(records().get(0).item().m_41720_()));
        assertNull(Minecraft.getInstance().screen);
        assertEquals("message.deaths_due.recovered", lastMessage());
        assertEquals(Component.m_237110_("message.deaths_due.recycled_one", 1).getString(), player.chat.get(player.chat.size() - 2).getString());
    }

    @Test
    void buyBackDeliversTheItemForTheShownPrice() {
        twoClaims();
        GuildBlock.openMenu(player, 5);
        press("Buy Back");
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(records().get(0).item().m_41720_()));
        // 20 minus the price of 8 leaves 12. The buybacks go from 5 to 4, and one claim row
        // remains.
        assertEquals(12, emeralds());
        assertEquals(DeathRecord.Status.RECOVERED, records().get(0).status());
        assertEquals(8, records().get(0).paidPrice());
        assertEquals(4, clientMenu().buybacksRemaining());
        assertEquals(1, clientMenu().claims().size());
        assertEquals("message.deaths_due.recovered", lastMessage());
    }

    @Test
    void refusedBuybacksLeaveItemsAndEmeraldsAlone() {
        twoClaims();
        // give replaces slot 9, so the balance drops to 5, below the price of 8.
        give(9, Items.f_42616_, 5);
        GuildBlock.openMenu(player, 5);
        press("Buy Back");
        assertEquals("message.deaths_due.insufficient_funds", lastMessage());

        give(9, Items.f_42616_, 20);
        // Slots 0 to 35 other than slot 9 are filled with full stacks, so the bought item has
        // nowhere to go. Setting the count to 0 afterwards clears them again.
        for (int slot = 0; slot < 36; slot++) if (slot != 9) give(slot, Items.DIRT, 64);
        GuildBlock.openMenu(player, 5);
        press("Buy Back");
        assertEquals("message.deaths_due.inventory_full", lastMessage());
        for (int slot = 0; slot < 36; slot++) if (slot != 9) give(slot, Items.DIRT, 0);

        GuildBlock.openMenu(player, 5);
        // The death comes after the menu was built, so the claims the server sees at the press
        // differ from what the screen showed. It refuses with price_changed, and a reopened menu
        // counts 3 claims.
        give(0, Items.f_42616_, 1);
        die();
        press("Buy Back");
        assertEquals("message.deaths_due.price_changed", lastMessage());
        assertEquals(3, clientMenu().totalClaims());

        // A revoke under FIRST_GUILD_VISIT blocks a press even though the menu still opens.
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.FIRST_GUILD_VISIT);
        progress().revoked = true;
        GuildBlock.openMenu(player, 5);
        press("Buy Back");
        assertEquals("message.deaths_due.guild_locked", lastMessage());

        // None of the four refusals spent any of the 20 or changed any record's status.
        assertEquals(20, emeralds());
        assertTrue(records().stream().allMatch(record -> record.status() == DeathRecord.Status.OUTSTANDING));
    }
}
