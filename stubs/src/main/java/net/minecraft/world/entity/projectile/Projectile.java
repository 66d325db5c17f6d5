// Stand-in for Minecraft's Projectile: an arrow or other shot entity with the entity that shot it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(Level level, String name, Entity owner) {
        super(level, name);
        this.owner = owner;
    }

    public Entity m_19749_() { return owner; }
}
