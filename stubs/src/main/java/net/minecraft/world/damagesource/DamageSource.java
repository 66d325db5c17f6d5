// Stand-in for Minecraft's DamageSource: what killed an entity, with its damage type key and message id.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class DamageSource {
    private static final ResourceKey<Registry<Object>> DAMAGE_TYPES = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));
    private final Holder<Object> type;
    private final String messageId;
    private final Entity attacker, direct;

    /** A damage of type minecraft:typeName, as the game's damage sources give it. */
    public DamageSource(String typeName, String messageId, Entity attacker, Entity direct) {
        this.type = new Holder<>(ResourceKey.create(DAMAGE_TYPES, new ResourceLocation(typeName)), messageId);
        this.messageId = messageId;
        this.attacker = attacker;
        this.direct = direct;
    }

    public String m_19385_() { return messageId; }
    public Holder<Object> m_269150_() { return type; }
    public Entity m_7639_() { return attacker; }
    public Entity m_7640_() { return direct; }
}
