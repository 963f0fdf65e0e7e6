package net.minecraft.world.level.biome;

/** Stand-in for the game's BiomeSource. */
public abstract class BiomeSource {}
