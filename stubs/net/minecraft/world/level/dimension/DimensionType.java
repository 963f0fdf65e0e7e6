package net.minecraft.world.level.dimension;

/** Stand-in for the game's DimensionType: its build height range. */
public record DimensionType(int minY, int height) {}
