// Stand-in for Minecraft's Screen: a client screen with its buttons; rendering draws each button's label.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}
    protected <T extends Button> T m_142416_(T button) { buttons.add(button); return button; }
    protected void m_169413_() { buttons.clear(); }
    public List<Button> buttons() { return List.copyOf(buttons); }
    public void m_280273_(GuiGraphics graphics) {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws each label at 0,0 with no button face, where Minecraft has each widget render
        // itself at its own position.
        buttons.forEach(button -> graphics.m_280653_(f_96547_, button.getMessage(), 0, 0, 0xFFFFFF));
    }
}
