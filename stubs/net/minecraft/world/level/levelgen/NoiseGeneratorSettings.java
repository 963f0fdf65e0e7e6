package net.minecraft.world.level.levelgen;

/** Stand-in for the game's NoiseGeneratorSettings; settings are only named. */
public class NoiseGeneratorSettings {}
