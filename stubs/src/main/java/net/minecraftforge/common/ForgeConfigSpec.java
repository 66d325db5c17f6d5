// Stand-in for Forge's ForgeConfigSpec: config values that answer their defaults until the host sets them.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Puts every value back to its default, as a fresh config file would. */
    public void reset() { values.forEach(ConfigValue::reset); }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        private String path(String name) { return String.join(".", path) + "." + name; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(path(name), defaultValue)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(path(name), defaultValue)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(path(name), defaultValue)); }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) { return add(new EnumValue<>(path(name), defaultValue)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), defaultValue));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T newValue) { value = newValue; }
        public String getPath() { return path; }
        void reset() { value = defaultValue; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String path, boolean value) { super(path, value); } }
    public static final class IntValue extends ConfigValue<Integer> { IntValue(String path, int value) { super(path, value); } }
    public static final class DoubleValue extends ConfigValue<Double> { DoubleValue(String path, double value) { super(path, value); } }
    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> { EnumValue(String path, E value) { super(path, value); } }
}
