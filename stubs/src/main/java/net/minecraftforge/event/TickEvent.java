// Stand-in for Forge's TickEvent: server and player ticks, each at its START and END.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only a phase, with no type or logical side as Forge's tick events have.
 */
public class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static final class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() { return server; }
    }

    public static final class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }
}
