/*
 * Builds an End source that ignores the biome registry it is given.
 */
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;

/** Stand-in for the game's TheEndBiomeSource. */
public class TheEndBiomeSource extends BiomeSource {
    public static TheEndBiomeSource create(Registry<Biome> biomes) {
        return new TheEndBiomeSource();
    }
}
