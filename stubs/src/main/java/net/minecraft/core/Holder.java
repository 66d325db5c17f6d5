// Stand-in for Minecraft's Holder: a registry value together with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    public boolean m_203565_(ResourceKey<T> other) { return key == other; }
    public T value() { return value; }
}
