package com.fenlazo.world;

import com.fenlazo.Config;
import com.fenlazo.data.MultiWorldData;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * Service layer that validates, persists, and drives
 * {@link DimensionManager}.
 */
public final class WorldService {

    private WorldService() {}

    public static WorldConfig create(MinecraftServer server, ResourceLocation id, GeneratorSettings gen,
                                     @Nullable ResourceLocation dimType, long seed) {
        MultiWorldData data = MultiWorldData.get(server);
        // A clash is checked against both persisted configs and live levels, which also rejects
        // ids of levels already loaded by other means.
        if (data.byId(id) != null || server.getLevel(DimensionManager.levelKey(id)) != null) {
            throw new IllegalArgumentException("A world '" + id + "' already exists.");
        }
        if (data.getWorlds().size() >= Config.maxWorlds()) {
            throw new IllegalArgumentException("World limit reached (" + Config.maxWorlds() + ").");
        }
        WorldConfig cfg = new WorldConfig(id, dimType, gen, seed, null);
        // The level is created before the config is stored, so a failed build leaves nothing
        // persisted.
        DimensionManager.createFromConfig(server, cfg);
        data.add(cfg);
        return cfg;
    }

    /**
     * Unloads the world and drops it from persisted data, optionally wiping its
     * dimension folder. Returns whether a persisted config existed for this id.
     */
    public static boolean delete(MinecraftServer server, ResourceLocation id, boolean purge) {
        MultiWorldData data = MultiWorldData.get(server);
        if (data.byId(id) == null) return false;
        // Unloading happens whether or not the level is live; when purge is set, files are wiped
        // even if it was not loaded.
        DimensionManager.unloadLevel(server, id, purge);
        data.remove(id);
        return true;
    }
}
