// Stand-in for Minecraft's Registry and Forge's IForgeRegistry: values by id, and ids by value.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public Registry(String name) {
        key = ResourceKey.createRegistryKey(new ResourceLocation(name));
        REGISTRIES.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) REGISTRIES.get(key); }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        // A value already registered under another id is not rejected and now maps back to this
        // id, where Minecraft's registry throws on a duplicate value.
        ids.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return ids.get(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public T getValue(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> getKeys() { return byId.keySet(); }

    public Optional<Holder<T>> holder(T value) {
        ResourceLocation id = ids.get(value);
        return id == null ? Optional.empty() : Optional.of(new Holder<>(ResourceKey.create(key, id), value));
    }
}
