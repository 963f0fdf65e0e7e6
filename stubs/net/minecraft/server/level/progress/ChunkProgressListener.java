package net.minecraft.server.level.progress;

/** Stand-in for the game's ChunkProgressListener; nothing is reported. */
public interface ChunkProgressListener {}
