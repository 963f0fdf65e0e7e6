package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

/** Stand-in for the game's ServerLevelData: the spawn position. */
public interface ServerLevelData {
    BlockPos getSpawnPos();
}
