/*
 * Holds the saved definition of one custom dimension and converts it to and from NBT.
 * DimensionManager.createFromConfig builds the level from id, generator, dimType and seed. spawn
 * is the only field that can change after construction.
 */
package com.fenlazo.world;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Persisted definition of a custom dimension. */
public final class WorldConfig {
    public final ResourceLocation id;          // dimension id, e.g. mymod:lobby
    @Nullable
    public final ResourceLocation dimType;     // null = same as what the generator would use
    public final GeneratorSettings generator;
    /**
     * Used both to build the generator and as the level's seed.
     */
    public final long seed;
    @Nullable
    public BlockPos spawn;

    public WorldConfig(ResourceLocation id, @Nullable ResourceLocation dimType,
                       GeneratorSettings generator, long seed, @Nullable BlockPos spawn) {
        this.id = id;
        this.dimType = dimType;
        this.generator = generator;
        this.seed = seed;
        this.spawn = spawn;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        if (dimType != null) tag.putString("dimType", dimType.toString());
        tag.put("generator", generator.save());
        tag.putLong("seed", seed);
        // The position is packed into a single long and unpacked by BlockPos.of on load.
        if (spawn != null) tag.putLong("spawn", spawn.asLong());
        return tag;
    }

    @Nullable
    public static WorldConfig load(CompoundTag tag) {
        // A missing or malformed id makes the whole entry load as null, so callers must skip null
        // results.
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null) return null;
        ResourceLocation dimType = tag.contains("dimType") ? ResourceLocation.tryParse(tag.getString("dimType")) : null;
        // A missing generator tag reads as an empty compound, which loads as NORMAL without a
        // reference.
        GeneratorSettings generator = GeneratorSettings.load(tag.getCompound("generator"));
        // A missing seed reads as 0.
        long seed = tag.getLong("seed");
        BlockPos spawn = tag.contains("spawn") ? BlockPos.of(tag.getLong("spawn")) : null;
        return new WorldConfig(id, dimType, generator, seed, spawn);
    }
}
