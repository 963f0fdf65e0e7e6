package net.minecraft.server.level.progress;

/** Stand-in for the game's ChunkProgressListenerFactory. */
public interface ChunkProgressListenerFactory {
    ChunkProgressListener create(int radius);
}
