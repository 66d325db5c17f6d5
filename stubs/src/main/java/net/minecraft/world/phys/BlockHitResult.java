// Stand-in for Minecraft's BlockHitResult: where a block was clicked.
package net.minecraft.world.phys;

public final class BlockHitResult {}
