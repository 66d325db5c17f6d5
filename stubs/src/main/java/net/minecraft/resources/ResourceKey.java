// Stand-in for Minecraft's ResourceKey: an id within a registry, one object per id.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<?> registryKey, ResourceLocation location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registryKey.location + " / " + location, ignored -> new ResourceKey<>(registryKey.location, location));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent("minecraft:root / " + location, ignored -> new ResourceKey<>(new ResourceLocation("root"), location));
    }

    public ResourceLocation m_135782_() { return location; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
