// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level, and what it was told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public final class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** The feedback this source was sent, in order. */
    public final List<Component> feedback = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
