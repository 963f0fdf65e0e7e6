package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

/** Stand-in for the game's DerivedLevelData: reads through to the overworld's level data. */
public class DerivedLevelData implements ServerLevelData {
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public BlockPos getSpawnPos() { return wrapped.getSpawnPos(); }
}
