package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/** Stand-in for the game's world data (level.dat): the world seed and the overworld spawn. */
public class WorldData implements ServerLevelData {
    private final long seed;
    private final BlockPos spawnPos;

    private WorldData(long seed, BlockPos spawnPos) {
        this.seed = seed;
        this.spawnPos = spawnPos;
    }

    /** Reads level.dat; a new world gets a random seed and its spawn at 0, 64, 0. */
    public static WorldData load(Path file) throws IOException {
        if (!Files.exists(file)) return new WorldData(new Random().nextLong(), new BlockPos(0, 64, 0));
        CompoundTag tag = NbtIo.readCompressed(file);
        return new WorldData(tag.getLong("seed"), BlockPos.of(tag.getLong("spawn")));
    }

    public void save(Path file) throws IOException {
        CompoundTag tag = new CompoundTag();
        tag.putLong("seed", seed);
        tag.putLong("spawn", spawnPos.asLong());
        NbtIo.writeCompressed(tag, file);
    }

    public ServerLevelData overworldData() { return this; }
    public long seed() { return seed; }

    @Override
    public BlockPos getSpawnPos() { return spawnPos; }
}
