// The stand-in host's example: plays the game's part for one short session of Death's Due (no rule of the mod is here).
package standin;

import com.belvilix.deaths_due.Config;
import com.belvilix.deaths_due.DeathsDue;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.ModLoader;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        ModLoader.load(DeathsDue.class);
        // The server's deaths_due-server.toml: everyone may use the guild, and every hotbar item may be taken.
        Config.GUILD_ACCESS_MODE.set(Config.GuildAccessMode.ALWAYS);
        Config.HOTBAR_THEFT_CHANCE.set(1.0D);
        MinecraftServer server = new MinecraftServer();
        server.m_129783_().m_46469_().set(GameRules.f_46133_, true);
        ServerPlayer player = server.addPlayer("Steve");
        player.m_150109_().m_6836_(0, new ItemStack(Items.DIAMOND_SWORD));
        player.m_150109_().m_6836_(8, new ItemStack(Items.f_42616_, 20));
        player.m_150109_().f_35975_.set(2, new ItemStack(Items.IRON_CHESTPLATE));

        LivingEntity zombie = new LivingEntity(server.m_129783_(), "Zombie");
        System.out.println("> Steve is killed by a Zombie and respawns");
        player.die(new DamageSource("mob_attack", "mob", zombie, zombie));
        player.respawn();
        while (player.actionBar.isEmpty()) server.tick();
        print(player);

        System.out.println("> Steve right-clicks a Guild Agent");
        player.interactOn(new Villager(server.m_129783_(), DeathsDue.GUILD_PROFESSION.get()), InteractionHand.MAIN_HAND);
        print(player);
        press("Continue");
        print(player);
        press("Buy Back");
        print(player);

        System.out.println("> deathsdue guild query Steve");
        CommandSourceStack console = new CommandSourceStack(server, 4);
        server.runCommand("deathsdue guild query Steve", console);
        console.feedback.forEach(line -> System.out.println("  " + line.getString()));
    }

    private static int chatSeen, actionBarSeen;

    /** Prints what the player was shown since the last print, and the screen open now. */
    private static void print(ServerPlayer player) {
        player.actionBar.stream().skip(actionBarSeen).forEach(line -> System.out.println("  [action bar] " + line.getString()));
        player.chat.stream().skip(chatSeen).forEach(line -> System.out.println("  [chat] " + line.getString()));
        actionBarSeen = player.actionBar.size();
        chatSeen = player.chat.size();
        if (Minecraft.getInstance().screen == null) return;
        GuiGraphics frame = new GuiGraphics();
        Minecraft.getInstance().screen.m_88315_(frame, 0, 0, 0F);
        System.out.println("  [screen] " + String.join(" | ", frame.text).replace("\n\n", " "));
    }

    private static void press(String label) {
        System.out.println("> Steve presses " + label);
        Minecraft.getInstance().screen.buttons().stream().filter(button -> button.getMessage().getString().equals(label))
                .findFirst().ifPresent(Button::press);
    }
}
