/*
 * Only holds its biome source and settings, and generates no noise terrain.
 */
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for the game's NoiseBasedChunkGenerator. */
public class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final BiomeSource biomeSource;
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        this.biomeSource = biomeSource;
        this.settings = settings;
    }

    public BiomeSource getBiomeSource() { return biomeSource; }
    public Holder<NoiseGeneratorSettings> generatorSettings() { return settings; }
}
