package net.minecraft.world.level.biome;

/** Stand-in for the game's Biome; biomes are only named, not generated. */
public class Biome {}
