// Stand-in for Minecraft's DimensionDataStorage: saved data by name, read back from the tags of the last save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = new HashMap<>(saved); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, ignored -> saved.containsKey(name) ? load.apply(saved.get(name).m_128469_("data")) : create.get());
    }

    /** Writes every dirty data through its save and answers all the tags saved so far, by name. */
    public Map<String, CompoundTag> save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            saved.put(name, file);
            data.setDirty(false);
        });
        return Map.copyOf(saved);
    }
}
