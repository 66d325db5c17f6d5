/*
 * Drives the guild subcommand through the server's command runner and checks how it changes a
 * player's guild progress and what feedback it sends. The run helper builds "deathsdue guild
 * <action> <player name>", so each test only chooses the action and the permission level of the
 * source. Grant, revoke and query are checked for their integer results, and query also for its
 * text.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {
    /**
     * Returns the command's integer result. It throws CommandSyntaxException when parsing or the
     * permission check fails, and the refusal test relies on that.
     */
    int run(String action, CommandSourceStack source) throws CommandSyntaxException {
        return server.runCommand("deathsdue guild " + action + " " + player.m_36316_().getName(), source);
    }

    @Test
    void operatorsGrantRevokeAndQueryGuildAccess() throws CommandSyntaxException {
        CommandSourceStack op = new CommandSourceStack(server, 2);
        assertEquals(1, run("grant", op));
        assertTrue(progress().eligible());
        assertEquals("message.deaths_due.guild_unlocked", lastMessage());

        // Grant returned 1, while revoke and query both return 0, so these assertions pin each
        // action's result code.
        assertEquals(0, run("revoke", op));
        visit();
        // A revoke outlasts a later guild visit, which on its own would set eligibility.
        assertFalse(progress().eligible(), "a guild visit does not undo a revoke");
        assertEquals(0, run("query", op));
        // This is the third feedback line sent to op. It reports the access mode and every flag,
        // and it ends with the rule for legacy and newer claims.
        assertEquals(player.m_36316_().getName() + ": mode=FIRST_GUILD_VISIT, newClaims=false, unlocked=false, revoked=true, introduced=true, recentDeaths=0 (capped at 10);"
                + " legacy claims remain recoverable; newer claims require access.", op.feedback.get(2).getString());
    }

    @Test
    void commandIsRefusedBelowLevelTwoAndForUnknownPlayers() {
        // Level 0 is below what the command accepts, so it throws before granting and eligibility
        // stays off.
        assertThrows(CommandSyntaxException.class, () -> run("grant", new CommandSourceStack(server, 0)));
        assertFalse(progress().eligible());
        CommandSyntaxException unknown = assertThrows(CommandSyntaxException.class,
                () -> server.runCommand("deathsdue guild query Nobody", new CommandSourceStack(server, 2)));
        // A name with no matching player fails at argument parsing with this message, even at
        // level 2.
        assertEquals("No player was found", unknown.getMessage());
    }
}
