// Stand-in for Minecraft's GameRules: boolean game rules by key.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public record Key(String id, boolean defaultValue) {}

    public static final Key f_46133_ = new Key("keepInventory", false);
    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key key) { return values.getOrDefault(key, key.defaultValue()); }
    /**
     * Minecraft has no such setter; it sets each rule through its value object.
     */
    public void set(Key key, boolean value) { values.put(key, value); }
}
