/*
 * Connects guild progress to game events. Each player tick advances that player's RollingDeaths.
 * visit handles a guild visit and is called when the menu opens. The command tree under "deathsdue
 * guild" lets a command source grant, revoke or query a player's access. Each path that changes a
 * Progress then calls m_77762_ on the saved data.
 */
package com.belvilix.deaths_due;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GuildProgression {
    @SubscribeEvent
    public void tick(TickEvent.PlayerTickEvent event) {
        // Forge fires this event in two phases; keeping only END advances the counter once per
        // tick, and the ServerPlayer test skips client-side players.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        GuildProgressSavedData data = GuildProgressSavedData.get(player);
        data.player(player.m_20148_()).deaths.tick();
        data.m_77762_();
    }

    public static boolean visit(ServerPlayer player) {
        GuildProgressSavedData data = GuildProgressSavedData.get(player);
        GuildProgressSavedData.Progress progress = data.player(player.m_20148_());
        // Only the first visit sends the intro message and returns true; later visits return
        // false.
        boolean firstVisit = !progress.introduced;
        if (firstVisit) {
            player.m_213846_(Component.m_237115_("message.deaths_due.guild_intro"));
            progress.introduced = true;
        }
        // In FIRST_GUILD_VISIT mode, any visit unlocks access unless it was revoked, so a revoked
        // player stays locked until granted again.
        if (Config.GUILD_ACCESS_MODE.get() == Config.GuildAccessMode.FIRST_GUILD_VISIT
                && !progress.revoked) {
            progress.unlocked = true;
        }
        player.m_213846_(Component.m_237115_(progress.eligible()
                ? "message.deaths_due.guild_unlocked" : "message.deaths_due.guild_locked"));
        data.m_77762_();
        return firstVisit;
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        var root = Commands.m_82127_("deathsdue").requires((CommandSourceStack source) -> source.m_6761_(2));
        var guild = Commands.m_82127_("guild");
        // One loop builds three sibling subcommands that share a single handler, which branches on
        // the captured action string.
        for (String action : new String[]{"grant", "revoke", "query"}) {
            guild.then(Commands.m_82127_(action)
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(context -> {
                                ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                GuildProgressSavedData data = GuildProgressSavedData.get(target);
                                GuildProgressSavedData.Progress progress = data.player(target.m_20148_());
                                if (!action.equals("query")) {
                                    // grant sets unlocked and clears revoked, and revoke does the
                                    // opposite. In ALWAYS mode the player still reads as eligible
                                    // after a revoke.
                                    progress.unlocked = action.equals("grant");
                                    progress.revoked = action.equals("revoke");
                                    data.m_77762_();
                                    target.m_213846_(Component.m_237115_(progress.eligible()
                                            ? "message.deaths_due.guild_unlocked"
                                            : "message.deaths_due.guild_locked"));
                                }
                                // The reported window is the minutes setting times 1200 ticks,
                                // computed in long arithmetic, so 10 minutes counts deaths in the
                                // last 12000 ticks.
                                context.getSource().m_288197_(() -> Component.m_237113_(
                                        target.m_36316_().getName() + ": mode="
                                                + Config.GUILD_ACCESS_MODE.get()
                                                + ", newClaims=" + progress.eligible()
                                                + ", unlocked=" + progress.unlocked
                                                + ", revoked=" + progress.revoked
                                                + ", introduced=" + progress.introduced
                                                + ", recentDeaths=" + progress.deaths.count(
                                                        Config.DEATH_WINDOW_MINUTES.get() * 1200L)
                                                + " (capped at 10)"
                                                + "; legacy claims remain recoverable; newer claims require access."),
                                        !action.equals("query"));
                                // The command result is 1 when the target is eligible and 0
                                // otherwise.
                                return progress.eligible() ? 1 : 0;
                            })));
        }
        event.getDispatcher().register(root.then(guild));
    }
}
