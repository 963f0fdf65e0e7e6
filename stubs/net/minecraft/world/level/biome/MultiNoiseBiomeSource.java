/*
 * Only holds its preset list, and picks no biomes from noise.
 */
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** Stand-in for the game's MultiNoiseBiomeSource, built from a parameter list preset. */
public class MultiNoiseBiomeSource extends BiomeSource {
    private final Holder<MultiNoiseBiomeSourceParameterList> parameters;

    private MultiNoiseBiomeSource(Holder<MultiNoiseBiomeSourceParameterList> parameters) {
        this.parameters = parameters;
    }

    public static MultiNoiseBiomeSource createFromPreset(Holder<MultiNoiseBiomeSourceParameterList> parameters) {
        return new MultiNoiseBiomeSource(parameters);
    }

    public Holder<MultiNoiseBiomeSourceParameterList> parameters() { return parameters; }
}
