// Stand-in for Minecraft's GuiGraphics: keeps the text one frame draws, in order, so the host can print a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    public final List<String> text = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280653_(Font font, Component component, int x, int y, int color) { text.add(component.getString()); }
    /**
     * Returns x itself, where Minecraft returns the x at which the drawn text ends.
     */
    public int m_280614_(Font font, Component component, int x, int y, int color, boolean shadow) { text.add(component.getString()); return x; }
    public void m_280554_(Font font, FormattedText component, int x, int y, int width, int color) { text.add(component.getString()); }
    public void m_280480_(ItemStack stack, int x, int y) {}

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) text.add(String.valueOf(stack.m_41613_()));
    }
}
