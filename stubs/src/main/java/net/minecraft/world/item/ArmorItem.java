// Stand-in for Minecraft's ArmorItem: a piece of armor of a material.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    private final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
    }

    public ArmorMaterial m_40401_() { return material; }
}
