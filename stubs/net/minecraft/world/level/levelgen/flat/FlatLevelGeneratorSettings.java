package net.minecraft.world.level.levelgen.flat;

import java.util.List;

import net.minecraft.world.level.block.Block;

/** Stand-in for the game's FlatLevelGeneratorSettings: its layers, bottom first. */
public record FlatLevelGeneratorSettings(List<Block> layers) {}
