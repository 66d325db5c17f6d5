// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null); }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() { return players; }
    /**
     * Only adds the player; with Forge, the game's also posts PlayerLoggedInEvent.
     */
    public void placeNewPlayer(ServerPlayer player) { players.add(player); }
}
