/*
 * Base class for the game-level tests. Before each test it resets config and client state, builds
 * a fresh server and player, and marks the Numismatics mod as not loaded. Small helpers act as the
 * player (give, die, visit, press) or read results (records, progress, rendered screen text, chat,
 * balance), so test bodies read as game actions.
 */
package com.belvilix.deaths_due;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once, then gives each test a new server with keepInventory on and a player of its own. */
abstract class HostTest {
    private static int players;
    MinecraftServer server;
    ServerPlayer player;
    LivingEntity zombie;

    @BeforeEach
    void startServer() {
        ModLoader.load(DeathsDue.class);
        // Every test starts from the config defaults and with no client screen left over from a
        // previous test.
        Config.SPEC.reset();
        ModList.get().setLoaded(NumismaticsAccountProvider.MOD_ID, false);
        Minecraft.getInstance().m_91152_(null);
        server = new MinecraftServer();
        server.m_129783_().m_46469_().set(GameRules.f_46133_, true);
        player = server.addPlayer("Player" + ++players);
        zombie = new LivingEntity(server.m_129783_(), "Zombie");
        // Theft chances of 1 make every eligible slot be taken, so results do not depend on random
        // rolls.
        Config.HOTBAR_THEFT_CHANCE.set(1D);
        Config.ARMOR_THEFT_CHANCE.set(1D);
        Config.CURIOS_THEFT_CHANCE.set(1D);
    }

    /**
     * Replaces whatever the slot held. A count of 0 empties it. The same stack is returned so
     * callers can enchant it in place.
     */
    ItemStack give(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_150109_().m_6836_(slot, stack);
        return stack;
    }

    /** With guild access for everyone, dies holding a diamond sword and the given stack: two claims of one death. */
    void dieWithSwordAnd(Item item, int count) {
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        Config.MAX_ITEMS_PER_DEATH.set(2);
        give(0, Items.DIAMOND_SWORD, 1);
        give(1, item, count);
        die();
    }

    /**
     * The zombie is passed as both entities of the damage source, so records name it as the
     * killer.
     */
    void die() { player.die(new DamageSource("mob_attack", "mob", zombie, zombie)); }

    /**
     * Reads the claims kept in the f_129783_ level's saved data for this player's id.
     */
    List<DeathRecord> records() { return DeathRecordsSavedData.get(server.m_129783_()).recordsFor(player.m_20148_()); }

    GuildProgressSavedData.Progress progress() { return GuildProgressSavedData.get(player).player(player.m_20148_()); }

    void visit() { player.interactOn(new Villager(server.m_129783_(), DeathsDue.GUILD_PROFESSION.get()), InteractionHand.MAIN_HAND); }

    GuildMenu clientMenu() { return ((GuildScreen) Minecraft.getInstance().screen).getMenu(); }

    /**
     * Renders the current screen once at 0,0 and joins every recorded text piece with " | ", the
     * format the screen assertions match against.
     */
    String screen() {
        GuiGraphics frame = new GuiGraphics();
        Minecraft.getInstance().screen.m_88315_(frame, 0, 0, 0F);
        return String.join(" | ", frame.text);
    }

    /**
     * Clicks the first button whose label matches exactly. orElseThrow fails the test when no such
     * button exists.
     */
    void press(String label) {
        Minecraft.getInstance().screen.buttons().stream().filter(button -> button.getMessage().getString().equals(label))
                .findFirst().orElseThrow().press();
    }

    String lastChat() { return player.chat.get(player.chat.size() - 1).getString(); }

    /** The translation key of the last chat line, that is which message the mod chose. */
    String lastMessage() { return ((MutableComponent) player.chat.get(player.chat.size() - 1)).getKey(); }

    /**
     * Reads the balance through EmeraldCurrencyProvider, the same provider the guild menu reports
     * as "emeralds".
     */
    long emeralds() { return new EmeraldCurrencyProvider().balance(player); }
}
