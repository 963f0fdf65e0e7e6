/*
 * Keeps the list of WorldConfig records for extra dimensions as SavedData in the overworld's data
 * storage, so the list survives restarts. get returns the one shared instance, which is either
 * loaded from the saved tag through load or created empty. add and remove change the list and mark
 * it dirty, and save then writes it back under the same "worlds" key that load reads.
 */
package com.fenlazo.data;

import com.fenlazo.world.WorldConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists the set of created MultiWorld worlds in the overworld
 * {@link net.minecraft.world.level.storage.DimensionDataStorage}. This record of
 * extra dimensions lets us recreate them after a restart and show them in the GUI.
 */
public class MultiWorldData extends SavedData {

    private static final String DATA_NAME = "multiworld_worlds";

    private static final Factory<MultiWorldData> FACTORY =
            new Factory<>(MultiWorldData::new, MultiWorldData::load, null);

    private final List<WorldConfig> worlds = new ArrayList<>();

    public static MultiWorldData get(MinecraftServer server) {
        // computeIfAbsent returns the instance already held for DATA_NAME, so every caller in a
        // running server shares one list.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not marked dirty the way
     * add and remove are.
     */
    public List<WorldConfig> getWorlds() {
        return worlds;
    }

    @Nullable
    public WorldConfig byId(ResourceLocation id) {
        // Linear scan that returns the first match. add does not reject duplicate ids, but remove
        // drops every matching entry.
        for (WorldConfig cfg : worlds) {
            if (cfg.id.equals(id)) return cfg;
        }
        return null;
    }

    public void add(WorldConfig cfg) {
        worlds.add(cfg);
        setDirty();
    }

    public boolean remove(ResourceLocation id) {
        boolean removed = worlds.removeIf(cfg -> cfg.id.equals(id));
        if (removed) setDirty();
        return removed;
    }

    public static MultiWorldData load(CompoundTag tag, HolderLookup.Provider registries) {
        MultiWorldData data = new MultiWorldData();
        // A missing key gives an empty list, so a fresh tag loads zero worlds.
        ListTag list = tag.getList("worlds", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            WorldConfig cfg = WorldConfig.load(list.getCompound(i));
            // Entries that WorldConfig.load rejects with null are skipped instead of failing the
            // whole load.
            if (cfg != null) {
                data.worlds.add(cfg);
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (WorldConfig cfg : worlds) {
            list.add(cfg.save());
        }
        tag.put("worlds", list);
        return tag;
    }
}
