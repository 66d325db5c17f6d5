// Stand-in for Minecraft's ConfirmScreen: a title, a message, and yes/no buttons that answer the callback.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message, yesButton, noButton;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(yesButton, button -> callback.accept(true)).m_253136_());
        m_142416_(Button.m_253074_(noButton, button -> callback.accept(false)).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, title, width / 2, 70, 0xFFFFFF);
        graphics.m_280653_(f_96547_, message, width / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
