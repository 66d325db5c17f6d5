// Stand-in for Forge's LazyOptional: a capability that may be absent.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/**
 * The supplier runs again on every ifPresent call here; Forge's LazyOptional resolves it once and
 * caches the value.
 */
public final class LazyOptional<T> {
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }

    public void ifPresent(NonNullConsumer<T> consumer) {
        T value = supplier == null ? null : supplier.get();
        if (value != null) consumer.accept(value);
    }
}
