package com.fenlazo.world;

import com.fenlazo.MultiWorld;
import com.fenlazo.mixin.MinecraftServerAccessor;
import com.fenlazo.teleport.TeleportHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Creation and unloading of dynamic dimensions on the live server.
 */
public final class DimensionManager {

    /**
     * Keyed by level so unloadLevel can detach the exact listener it added to the overworld
     * border; entries live from createLevel until unload or server stop.
     */
    private static final Map<ResourceKey<Level>, BorderChangeListener> BORDER_LISTENERS = new HashMap<>();

    private DimensionManager() {}

    public static ResourceKey<Level> levelKey(ResourceLocation id) {
        return ResourceKey.create(Registries.DIMENSION, id);
    }

    /** Build a dimension stem from a config and create its level. */
    public static ServerLevel createFromConfig(MinecraftServer server, WorldConfig cfg) {
        LevelStem stem = GeneratorFactory.build(server, cfg.generator, cfg.dimType, cfg.seed);
        return createLevel(server, cfg.id, stem, cfg.seed);
    }

    /**
     * Instantiate a ServerLevel from a stem and register it with the server.
     * Returns the existing level if one is already loaded under this id.
     */
    public static ServerLevel createLevel(MinecraftServer server, ResourceLocation id, LevelStem stem, long seed) {
        // Returning an already-loaded level keeps a second ServerLevel from being built over the
        // same key and the same storage folder.
        ResourceKey<Level> levelKey = levelKey(id);

        ServerLevel existing = server.getLevel(levelKey);
        if (existing != null) {
            return existing;
        }

        // The seed is recorded before construction so it is already there while the level is
        // built; it is taken out again below if construction throws.
        WorldSeeds.put(levelKey, seed);
        MinecraftServerAccessor access = (MinecraftServerAccessor) server;
        // DerivedLevelData reads and writes through to the overworld's level data.
        DerivedLevelData derivedData = new DerivedLevelData(
                server.getWorldData(), server.getWorldData().overworldData());
        ServerLevel level;
        try {
            // The 11 passed to the progress listener factory is the same radius value the server
            // uses for its own levels; the level is registered only after construction succeeds.
            level = new ServerLevel(
                    server,
                    access.multiworld$getExecutor(),
                    access.multiworld$getStorageSource(),
                    derivedData,
                    levelKey,
                    stem,
                    access.multiworld$getProgressListenerFactory().create(11),
                    false,
                    BiomeManager.obfuscateSeed(seed),
                    List.of(),
                    false,
                    server.overworld().getRandomSequences()
            );
        } catch (RuntimeException e) {
            // Undo the seed entry so a failed create leaves no stale seed behind for this key.
            WorldSeeds.remove(levelKey);
            throw e;
        }
        // A ServerLevel's own WorldBorder listeners don't self-subscribe; without this, a
        // custom dimension's border would never shrink/move/resize to match overworld's.
        BorderChangeListener border = new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder());
        // The listener is kept in BORDER_LISTENERS as well, because removing it later needs the
        // same instance.
        server.overworld().getWorldBorder().addListener(border);
        BORDER_LISTENERS.put(levelKey, border);

        // Publishing to the level map comes after the border hookup, so by the time the server
        // ticks the level its border already follows the overworld's.
        access.multiworld$getLevels().put(levelKey, level);
        server.markWorldsDirty();

        // The Load event is posted only after the level is in the map, so handlers can look it up
        // through server.getLevel.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));

        MultiWorld.LOGGER.info("[MultiWorld] Created dimension {} (seed {})", id, seed);
        return level;
    }

    /**
     * Unload a dynamic dimension. Teleports players out, saves, removes it from the
     * live level map. If {@code deleteFiles} is true, erases the dimension's
     * data from the world folder. Returns true if the level was loaded.
     */
    public static boolean unloadLevel(MinecraftServer server, ResourceLocation id, boolean deleteFiles) {
        ResourceKey<Level> levelKey = levelKey(id);
        ServerLevel level = server.getLevel(levelKey);
        if (level == null) {
            // Even with nothing loaded, a purge still wipes leftover folders; the false return
            // means only "was not loaded".
            if (deleteFiles) deleteDimensionFiles(server, levelKey);
            return false;
        }

        // The player list is copied first, because teleporting removes players from
        // level.players() while the loop walks it.
        for (ServerPlayer player : List.copyOf(level.players())) {
            TeleportHelper.sendToOverworldSpawn(server, player);
        }

        // Save before removing it from the level map.
        level.save(null, true, false);

        // Unload is posted while the level is still in the map, matching Load being posted once it
        // is in.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));

        ((MinecraftServerAccessor) server).multiworld$getLevels().remove(levelKey);
        server.markWorldsDirty();

        // The overworld border must drop the delegate, or it keeps a reference to the closed
        // level's border and keeps pushing changes to it.
        BorderChangeListener border = BORDER_LISTENERS.remove(levelKey);
        if (border != null) {
            server.overworld().getWorldBorder().removeListener(border);
        }

        try {
            // A close failure is only logged, so cleanup of the seed and files below still runs.
            level.close();
        } catch (IOException e) {
            MultiWorld.LOGGER.warn("[MultiWorld] Error closing level {}: {}", id, e.toString());
        }
        WorldSeeds.remove(levelKey);

        // Files are deleted only after close, so nothing is written back into the folder once it
        // has been removed.
        if (deleteFiles) deleteDimensionFiles(server, levelKey);
        MultiWorld.LOGGER.info("[MultiWorld] Unloaded dimension {}{}", id, deleteFiles ? " (files deleted)" : "");
        return true;
    }

    /** Recreate every persisted custom dimension that is not yet loaded. */
    public static int recreateAll(MinecraftServer server, Iterable<WorldConfig> configs) {
        int count = 0;
        // Each config is isolated: one broken config is logged and skipped without stopping the
        // rest, and the count covers only new creations.
        for (WorldConfig cfg : configs) {
            try {
                if (server.getLevel(levelKey(cfg.id)) != null) continue; // already live
                createFromConfig(server, cfg);
                count++;
            } catch (Exception e) {
                MultiWorld.LOGGER.error("[MultiWorld] Failed to recreate world {}: {}", cfg.id, e.toString());
            }
        }
        return count;
    }

    /** Clear the border-listener and seed bookkeeping when the server stops. */
    public static void onServerStopped() {
        // Static state outlives a server instance, so it is cleared here to stop keys from a
        // stopped server leaking into the next one.
        BORDER_LISTENERS.clear();
        WorldSeeds.clear();
    }

    private static void deleteDimensionFiles(MinecraftServer server, ResourceKey<Level> levelKey) {
        try {
            Path path = ((MinecraftServerAccessor) server).multiworld$getStorageSource()
                    .getDimensionPath(levelKey);
            if (!Files.exists(path)) return;
            try (Stream<Path> walk = Files.walk(path)) {
                // Reverse order lists children before their parents, so every directory is already
                // empty when its turn comes to be deleted.
                walk.sorted(Comparator.reverseOrder())
                        .forEach(p -> {
                            try {
                                // A single failed delete is ignored, leaving the rest to go on, so
                                // the folder can end up only partly removed.
                                Files.deleteIfExists(p);
                            } catch (IOException ignored) {
                            }
                        });
            }
            MultiWorld.LOGGER.info("[MultiWorld] Deleted dimension files at {}", path);
        } catch (Exception e) {
            MultiWorld.LOGGER.warn("[MultiWorld] Failed to delete files for {}: {}", levelKey.location(), e.toString());
        }
    }
}
