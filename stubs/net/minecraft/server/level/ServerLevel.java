/*
 * Keeps placed blocks in a map and saves them to blocks.dat in the dimension folder, with its
 * saved data beside them. The game generates terrain and stores chunks in region files, and this
 * does neither.
 */
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Stand-in for the game's ServerLevel: its players, the blocks placed in it (no terrain is
 * generated), its world border and data storage, saved under its dimension folder.
 */
public class ServerLevel extends Level {
    final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final MinecraftServer server;
    private final ServerLevelData levelData;
    private final ResourceKey<Level> dimension;
    private final LevelStem stem;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final RandomSequences randomSequences;

    public ServerLevel(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess storage,
                       ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem stem,
                       ChunkProgressListener progressListener, boolean isDebug, long biomeZoomSeed,
                       List<?> customSpawners, boolean tickTime, RandomSequences randomSequences) {
        this.server = server;
        this.levelData = levelData;
        this.dimension = dimension;
        this.stem = stem;
        this.randomSequences = randomSequences;
        this.folder = storage.getDimensionPath(dimension);
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        try {
            if (Files.exists(folder.resolve("blocks.dat"))) {
                ListTag list = NbtIo.readCompressed(folder.resolve("blocks.dat")).getList("blocks", Tag.TAG_COMPOUND);
                for (int i = 0; i < list.size(); i++) {
                    // Every block comes back in its default state, so any state beyond the block
                    // itself is not kept.
                    blocks.put(BlockPos.of(list.getCompound(i).getLong("pos")), BuiltInRegistries.BLOCK
                            .get(ResourceLocation.parse(list.getCompound(i).getString("block"))).defaultBlockState());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public List<ServerPlayer> players() { return players; }
    public MinecraftServer getServer() { return server; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RandomSequences getRandomSequences() { return randomSequences; }
    public LevelStem getStem() { return stem; }
    public long getSeed() { return server.getWorldData().seed(); }
    public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
    public int getMinBuildHeight() { return stem.type().value().minY(); }
    public int getMaxBuildHeight() { return getMinBuildHeight() + stem.type().value().height(); }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Blocks outside the build height are refused, as in the game. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** One above the highest block of the column, or the minimum build height for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every stored block counts, unlike the game, where each
        // type counts different blocks.
        int height = getMinBuildHeight();
        for (BlockPos pos : blocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z) height = Math.max(height, pos.getY() + 1);
        }
        return height;
    }

    public void save(@Nullable Object progressListener, boolean flush, boolean skipSave) {
        // The progress listener and the flush flag are ignored.
        if (skipSave) return;
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.putLong("pos", pos.asLong());
            block.putString("block", String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
            list.add(block);
        });
        CompoundTag tag = new CompoundTag();
        tag.put("blocks", list);
        try {
            NbtIo.writeCompressed(tag, folder.resolve("blocks.dat"));
            dataStorage.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Does nothing, where the game closes the level's chunk source.
     */
    public void close() throws IOException {}
}
