// Stand-in for Minecraft's MinecraftServer: an overworld, a player list, ticks, commands and world saves.
// It is not the game's server; it does the host's part for the mod: it posts the events the game posts.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.<Registry<Level>>createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Starts a server whose world holds the saved data of an earlier save (empty for a new world). */
    public MinecraftServer(Map<String, CompoundTag> savedData) {
        overworld = new ServerLevel(this, OVERWORLD, new GameRules(), new DimensionDataStorage(savedData));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public MinecraftServer() { this(Map.of()); }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }

    /** Logs a player in with the offline-mode UUID of the name. */
    public ServerPlayer addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(overworld, new GameProfile(id, name));
        playerList.placeNewPlayer(player);
        return player;
    }

    /** One server tick: the server tick start, each player's tick, the game time, the server tick end. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerPlayer player : playerList.getPlayers().toArray(new ServerPlayer[0])) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        overworld.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

    /** Saves the world: the tags to start the next server from. */
    public Map<String, CompoundTag> saveAll() { return overworld.m_8895_().save(); }

    public int runCommand(String command, CommandSourceStack source) throws CommandSyntaxException { return commands.execute(command, source); }

    /** Loads a loot table as the game does on a data reload, letting mods add to it. */
    public LootTable loadLootTable(ResourceLocation id) {
        LootTable table = new LootTable();
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
        return table;
    }
}
