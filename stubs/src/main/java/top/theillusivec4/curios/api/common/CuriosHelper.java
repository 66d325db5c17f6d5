// Stand-in for the Curios helper: the curio slots each entity wears.
package top.theillusivec4.curios.api.common;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public final class CuriosHelper {
    public static final int SLOTS = 4;
    private final Map<UUID, ItemStackHandler> equipped = new ConcurrentHashMap<>();

    public LazyOptional<ItemStackHandler> getEquippedCurios(LivingEntity entity) {
        ItemStackHandler handler = equipped.get(entity.m_20148_());
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
    }

    /** Puts the stack in the entity's first empty curio slot; false when all are taken. */
    public boolean equip(LivingEntity entity, ItemStack stack) {
        ItemStackHandler handler = equipped.computeIfAbsent(entity.m_20148_(), ignored -> new ItemStackHandler(SLOTS));
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            if (!handler.getStackInSlot(slot).m_41619_()) continue;
            handler.setStackInSlot(slot, stack);
            return true;
        }
        return false;
    }
}
