// Stand-in for Minecraft's Inventory: 36 item slots (0-8 the hotbar) and 4 armor slots (36-39).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class Inventory {
    public final List<ItemStack> f_35974_ = Arrays.asList(Collections.nCopies(36, ItemStack.f_41583_).toArray(new ItemStack[0]));
    public final List<ItemStack> f_35975_ = Arrays.asList(Collections.nCopies(4, ItemStack.f_41583_).toArray(new ItemStack[0]));
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public int m_6643_() { return f_35974_.size() + f_35975_.size(); }

    public ItemStack m_8020_(int slot) { return slot < f_35974_.size() ? f_35974_.get(slot) : f_35975_.get(slot - f_35974_.size()); }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) f_35974_.set(slot, stack);
        else f_35975_.set(slot - f_35974_.size(), stack);
    }

    /** Merges the stack into matching slots, then empty ones; what fits leaves the given stack. True when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
                ItemStack held = f_35974_.get(slot);
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                    int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                    held.m_41764_(held.m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && held.m_41619_()) {
                    ItemStack placed = stack.m_41777_();
                    placed.m_41764_(Math.min(stack.m_41613_(), stack.m_41741_()));
                    f_35974_.set(slot, placed);
                    stack.m_41774_(placed.m_41613_());
                }
            }
        }
        return stack.m_41619_();
    }

    /** Adds the stack; what does not fit would drop at the player's feet, which the stand-in has no world for. */
    public void m_150079_(ItemStack stack) { m_36054_(stack); }

    public void m_6596_() {}
}
