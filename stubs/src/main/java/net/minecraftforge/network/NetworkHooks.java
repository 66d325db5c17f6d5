// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the player's client, in one process.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {}

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != null) player.m_6915_();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        // The extra data has no size limit here, while Forge rejects an oversized buffer when
        // opening the screen.
        extraDataWriter.accept(data);
        player.f_36096_ = menu;
        Minecraft client = Minecraft.getInstance();
        client.player = player;
        AbstractContainerMenu clientMenu = menu.getType().create(id, player.m_150109_(), data);
        client.m_91152_(MenuScreens.create((MenuType<AbstractContainerMenu>) menu.getType(), clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
