// Stand-in for Minecraft's DataSlot: an int a menu keeps in step between server and client.
package net.minecraft.world.inventory;

public final class DataSlot {
    private int value;

    public static DataSlot m_39401_() { return new DataSlot(); }

    public int m_6501_() { return value; }
    public void m_6422_(int newValue) { value = newValue; }
}
