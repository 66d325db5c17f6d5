// Stand-in for Minecraft's Entity: a thing in a level with a UUID and a display name.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final Component name;

    public Entity(Level level, UUID uuid, Component name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Entity(Level level, String name) { this(level, UUID.randomUUID(), Component.m_237113_(name)); }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel server ? server.getServer() : null; }
    public Component m_5446_() { return name; }
}
