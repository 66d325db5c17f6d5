// Stand-in for Minecraft's RandomSource: a seeded source of random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    protected RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public double m_188500_() { return random.nextDouble(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
