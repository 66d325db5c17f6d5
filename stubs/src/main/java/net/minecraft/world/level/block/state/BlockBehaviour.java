// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /**
     * Keeps only a strength and an occlusion flag, of the many settings Minecraft's properties
     * hold.
     */
    public static final class Properties {
        private float strength;
        private boolean occludes = true;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_60978_(float value) { strength = value; return this; }
        public Properties m_60955_() { occludes = false; return this; }
    }
}
