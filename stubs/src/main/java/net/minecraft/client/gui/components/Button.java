// Stand-in for Minecraft's Button: a labelled widget that runs its action when pressed while active.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress { void onPress(Button button); }

    private final Component message;
    private final OnPress onPress;
    public boolean f_93623_ = true;

    protected Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }

    /** A click: the action runs only while the button is active. */
    public void press() { if (f_93623_) onPress.onPress(this); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) { return this; }
        public Button m_253136_() { return new Button(message, onPress); }
    }
}
