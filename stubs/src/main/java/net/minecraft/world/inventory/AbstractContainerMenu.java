// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its id and data slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The menu type, container id and data slots from m_38895_ are only stored: m_38946_ does nothing
 * here, whereas Minecraft's menu sends changed slots to its listeners.
 */
public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    private final List<DataSlot> dataSlots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    protected DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); return slot; }
    public void m_38946_() {}
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
}
