package net.minecraft.world;

/** Stand-in for the game's RandomSequences, shared by the levels of one world. */
public class RandomSequences {
    /**
     * Keeps no state here; the seed is ignored.
     */
    public RandomSequences(long worldSeed) {}
}
