// Stand-in for Minecraft's ArmorMaterial: defense per piece and toughness.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_7366_(ArmorItem.Type type);
    float m_6651_();
}
