// Stand-in for Minecraft's Level: a dimension with its game time and game rules.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules;
    private final boolean clientSide;
    private long gameTime;

    public Level(ResourceKey<Level> dimension, GameRules gameRules, boolean clientSide) {
        this.dimension = dimension;
        this.gameRules = gameRules;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public GameRules m_46469_() { return gameRules; }
    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }
    /**
     * Time advances only through this call, unlike Minecraft's advance on each server tick.
     */
    public void tickTime() { gameTime++; }
}
