/*
 * Keeps each live dimension's seed in a concurrent map; DimensionManager puts it before building
 * the level, removes it on construction failure or unload, and clears it on server stop.
 */
package com.fenlazo.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Per-dimension seed lookup. */
public final class WorldSeeds {

    private static final Map<ResourceKey<Level>, Long> SEEDS = new ConcurrentHashMap<>();

    private WorldSeeds() {}

    public static void put(ResourceKey<Level> key, long seed) {
        SEEDS.put(key, seed);
    }

    public static void remove(ResourceKey<Level> key) {
        SEEDS.remove(key);
    }

    @Nullable
    public static Long get(ResourceKey<Level> key) {
        return SEEDS.get(key);
    }

    public static void clear() {
        SEEDS.clear();
    }
}
