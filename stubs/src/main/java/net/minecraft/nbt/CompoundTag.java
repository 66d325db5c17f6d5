// Stand-in for Minecraft's CompoundTag: named values of saved data; a missing name reads as zero, empty or false.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private <T> T get(String key, Class<T> type, T missing) {
        Object value = values.get(key);
        // Only a value of the exact stored type is read, where Minecraft's numeric getters convert
        // between number types.
        return type.isInstance(value) ? (T) value : missing;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public UUID m_128342_(String key) { return get(key, UUID.class, null); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return get(key, Double.class, 0D); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public long m_128454_(String key) { return get(key, Long.class, 0L); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return get(key, String.class, ""); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return get(key, Integer.class, 0); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return get(key, Boolean.class, false); }
    public void m_128388_(String key, long[] value) { values.put(key, value.clone()); }
    public long[] m_128467_(String key) { return get(key, long[].class, new long[0]).clone(); }
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }
    public CompoundTag m_128469_(String key) { return get(key, CompoundTag.class, new CompoundTag()); }

    /** The list under key when its elements are of the given type (10 = compound), else an empty list. */
    public ListTag m_128437_(String key, int type) {
        ListTag list = get(key, ListTag.class, new ListTag());
        // Only type 10 is checked, where Minecraft gives an empty list whenever the element type
        // differs.
        return type != 10 || list.stream().allMatch(CompoundTag.class::isInstance) ? list : new ListTag();
    }

    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
