/*
 * A Mixin accessor interface that exposes four private MinecraftServer fields, which the runtime
 * dimension code needs to build and register a ServerLevel. The multiworld$ prefix keeps the
 * generated getters from clashing with other methods on the server class.
 */
package com.fenlazo.mixin;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListenerFactory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the private server fields needed to register dimensions at runtime. */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("executor")
    Executor multiworld$getExecutor();

    @Accessor("storageSource")
    LevelStorageSource.LevelStorageAccess multiworld$getStorageSource();

    @Accessor("progressListenerFactory")
    ChunkProgressListenerFactory multiworld$getProgressListenerFactory();

    /**
     * Returns the server's own level map, not a copy, so inserting or removing an entry changes
     * which levels the server holds.
     */
    @Accessor("levels")
    Map<ResourceKey<Level>, ServerLevel> multiworld$getLevels();
}
