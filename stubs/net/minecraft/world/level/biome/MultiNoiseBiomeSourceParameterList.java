package net.minecraft.world.level.biome;

/** Stand-in for the game's MultiNoiseBiomeSourceParameterList; lists are only named. */
public class MultiNoiseBiomeSourceParameterList {}
