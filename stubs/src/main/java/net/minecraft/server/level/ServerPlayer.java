// Stand-in for Minecraft's ServerPlayer: a player on the server, who can respawn and right-click entities.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public void m_213846_(Component message) { m_5661_(message, false); }

    /** The id for the next menu this player opens, 1 to 100. */
    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    public void respawn() { MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this)); }

    /** A right-click on the target, as Forge posts it before the game handles it. */
    public boolean interactOn(Entity target, InteractionHand hand) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
    }
}
