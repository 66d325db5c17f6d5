// Stand-in for Minecraft's ConstantValue: a fixed number in loot tables.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) {
    public static ConstantValue m_165692_(float value) { return new ConstantValue(value); }
}
