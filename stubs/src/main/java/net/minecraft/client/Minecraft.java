// Stand-in for Minecraft's client: the screen shown now, and the player this client plays
// (in this one-process host, the server's own player object).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public ServerPlayer player;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    /** Shows the screen, inited for a 427 x 240 scaled window; null closes it. */
    public void m_91152_(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, 427, 240);
    }
}
