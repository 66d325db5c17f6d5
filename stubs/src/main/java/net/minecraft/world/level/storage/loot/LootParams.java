// Stand-in for Minecraft's LootParams: the context of a block's drops.
package net.minecraft.world.level.storage.loot;

public final class LootParams {
    public static final class Builder {}
}
