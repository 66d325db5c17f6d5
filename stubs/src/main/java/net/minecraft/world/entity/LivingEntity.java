// Stand-in for Minecraft's LivingEntity: an entity with its own seeded random that can die.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final RandomSource random;

    public LivingEntity(Level level, UUID uuid, Component name) {
        super(level, uuid, name);
        random = RandomSource.create(uuid.getLeastSignificantBits());
    }

    public LivingEntity(Level level, String name) { this(level, UUID.randomUUID(), Component.m_237113_(name)); }

    public RandomSource m_217043_() { return random; }

    /** Dies from the source: posts LivingDeathEvent as the game does; true when a listener cancelled the death. */
    public boolean die(DamageSource source) { return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)); }
}
