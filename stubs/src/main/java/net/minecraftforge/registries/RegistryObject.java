// Stand-in for Forge's RegistryObject: a registry entry that is filled when its registry is registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private final Registry<? super T> registry;

    RegistryObject(ResourceLocation id, Registry<? super T> registry) {
        this.id = id;
        this.registry = registry;
        this.key = ResourceKey.create(registry.key(), id);
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        if (!isPresent()) throw new NullPointerException("Registry Object not present: " + id);
        return (T) registry.getValue(id);
    }

    public boolean isPresent() { return registry.containsKey(id); }
    public ResourceLocation getId() { return id; }
    public ResourceKey<T> getKey() { return key; }
}
