package net.minecraft.world.level.levelgen.flat;

/** Stand-in for the game's FlatLevelGeneratorPreset. */
public record FlatLevelGeneratorPreset(FlatLevelGeneratorSettings settings) {}
