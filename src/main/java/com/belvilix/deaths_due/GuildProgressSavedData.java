/*
 * Stores guild progress per player UUID as saved data looked up under "deaths_due_guild_progress"
 * from the server's m_129783_ level. load and m_7176_ read and write the same "players" list with
 * identical keys. Callers mark the data with m_77762_ after changing a Progress.
 */
package com.belvilix.deaths_due;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class GuildProgressSavedData extends SavedData {
    public static final class Progress {
        boolean introduced;
        boolean unlocked;
        boolean revoked;
        RollingDeaths deaths = new RollingDeaths();

        public boolean eligible() {
            // ALWAYS mode grants access regardless of the flags. Otherwise a player needs unlocked
            // set and revoked clear, so a player with both unlocked and revoked set is still
            // locked.
            return Config.GUILD_ACCESS_MODE.get() == Config.GuildAccessMode.ALWAYS
                    || (unlocked && !revoked);
        }
    }

    private final Map<UUID, Progress> players = new HashMap<>();

    public static GuildProgressSavedData get(ServerPlayer player) {
        return player.m_20194_().m_129783_().m_8895_().m_164861_(GuildProgressSavedData::load,
                GuildProgressSavedData::new, "deaths_due_guild_progress");
    }

    public Progress player(UUID player) {
        // An unknown id gets a fresh Progress with every flag false and an empty RollingDeaths,
        // stored at once. So this never returns null, and even a read adds an entry that will be
        // saved.
        return players.computeIfAbsent(player, ignored -> new Progress());
    }

    public static GuildProgressSavedData load(CompoundTag tag) {
        GuildProgressSavedData data = new GuildProgressSavedData();
        for (Tag entry : tag.m_128437_("players", 10)) {
            CompoundTag saved = (CompoundTag) entry;
            Progress progress = new Progress();
            progress.introduced = saved.m_128471_("introduced");
            progress.unlocked = saved.m_128471_("unlocked");
            progress.revoked = saved.m_128471_("revoked");
            progress.deaths = new RollingDeaths(saved.m_128454_("online_ticks"),
                    saved.m_128467_("deaths"));
            // A repeated id replaces the earlier entry, so the last one in the list wins.
            data.players.put(saved.m_128342_("id"), progress);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        players.forEach((id, progress) -> {
            CompoundTag saved = new CompoundTag();
            saved.m_128362_("id", id);
            saved.m_128379_("introduced", progress.introduced);
            saved.m_128379_("unlocked", progress.unlocked);
            saved.m_128379_("revoked", progress.revoked);
            saved.m_128356_("online_ticks", progress.deaths.onlineTicks());
            saved.m_128388_("deaths", progress.deaths.timestamps());
            list.add(saved);
        });
        tag.m_128365_("players", list);
        return tag;
    }
}
