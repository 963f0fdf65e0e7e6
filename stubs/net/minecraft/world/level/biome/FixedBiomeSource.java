package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** Stand-in for the game's FixedBiomeSource: one biome everywhere. */
public class FixedBiomeSource extends BiomeSource {
    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    public Holder<Biome> biome() { return biome; }
}
