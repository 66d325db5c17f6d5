// Stand-in for Minecraft's Villager: a villager with its data.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private final VillagerData data;

    public Villager(Level level, VillagerProfession profession) {
        super(level, "Villager");
        data = new VillagerData(profession);
    }

    public VillagerData m_7141_() { return data; }
}
