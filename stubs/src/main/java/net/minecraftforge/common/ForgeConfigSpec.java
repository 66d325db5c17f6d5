// Stand-in for Forge's ForgeConfigSpec: config values that answer their defaults until the host sets them.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * push, pop and comment are ignored and no file is read. Values keep their defaults until set or
 * reset.
 */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Puts every value back to its default, as a fresh config file would. */
    public void reset() { values.forEach(ConfigValue::reset); }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(defaultValue)); }
        /**
         * The bounds are ignored, so out-of-range values stay as set. Forge corrects out-of-range
         * values it reads from the config file.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(defaultValue)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(defaultValue)); }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) { return add(new EnumValue<>(defaultValue)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(defaultValue));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T newValue) { value = newValue; }
        void reset() { value = defaultValue; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean value) { super(value); } }
    public static final class IntValue extends ConfigValue<Integer> { IntValue(int value) { super(value); } }
    public static final class DoubleValue extends ConfigValue<Double> { DoubleValue(double value) { super(value); } }
    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> { EnumValue(E value) { super(value); } }
}
