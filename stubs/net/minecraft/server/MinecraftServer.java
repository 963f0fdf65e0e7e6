/*
 * Loads level.dat and builds one level for each stem in the VanillaRegistries lookup when started,
 * then saves them all when stopped, posting the NeoForge lifecycle events in between. Unlike the
 * game, there is no tick loop, no network and no datapack dimensions.
 */
package net.minecraft.server;

import com.fenlazo.mixin.MinecraftServerAccessor;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.server.level.progress.ChunkProgressListenerFactory;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Stand-in for the game's server: one world folder, the three vanilla levels, players and
 * commands. It implements the mod's accessor itself in place of Mixin, over fields of the same names.
 */
public class MinecraftServer implements MinecraftServerAccessor {
    /**
     * Each task runs at once on the calling thread, where the game's executor hands tasks to other
     * threads.
     */
    private final Executor executor = Runnable::run;
    private final LevelStorageSource.LevelStorageAccess storageSource;
    /**
     * Every radius gives a listener that reports nothing.
     */
    private final ChunkProgressListenerFactory progressListenerFactory = radius -> new ChunkProgressListener() {};
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess.Frozen registryAccess = VanillaRegistries.createLookup();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Path worldDir;
    private final WorldData worldData;

    public MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        this.storageSource = new LevelStorageSource.LevelStorageAccess(worldDir);
        this.worldData = WorldData.load(worldDir.resolve("level.dat"));
    }

    /** Registers the commands, builds the vanilla levels, then tells the mods the server has started. */
    public void start() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        RandomSequences sequences = new RandomSequences(worldData.seed());
        Registry<LevelStem> stems = registryAccess.registryOrThrow(Registries.LEVEL_STEM);
        for (ResourceLocation id : stems.keySet()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            levels.put(key, new ServerLevel(this, executor, storageSource,
                    key.equals(Level.OVERWORLD) ? worldData : new DerivedLevelData(worldData, worldData),
                    key, stems.get(id), progressListenerFactory.create(11), false,
                    BiomeManager.obfuscateSeed(worldData.seed()), List.of(), true, sequences));
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Saves and closes every level and the world data, then tells the mods the server has stopped. */
    public void stop() throws IOException {
        for (ServerLevel level : levels.values()) {
            level.save(null, true, false);
            level.close();
        }
        worldData.save(worldDir.resolve("level.dat"));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public WorldData getWorldData() { return worldData; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    /** Nothing is cached from the level map here. */
    public void markWorldsDirty() {}

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    @Override
    public Executor multiworld$getExecutor() { return executor; }

    @Override
    public LevelStorageSource.LevelStorageAccess multiworld$getStorageSource() { return storageSource; }

    @Override
    public ChunkProgressListenerFactory multiworld$getProgressListenerFactory() { return progressListenerFactory; }

    @Override
    public Map<ResourceKey<Level>, ServerLevel> multiworld$getLevels() { return levels; }
}
