package com.fenlazo.teleport;

import com.fenlazo.Config;
import com.fenlazo.world.WorldConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Moves players between levels and places the courtesy platform under those sent into the void. */
public final class TeleportHelper {

    private TeleportHelper() {}

    /**
     * The world's saved spawn when one is set; otherwise the level's shared spawn column at its
     * surface, or at the spawn's own height when that column is empty.
     */
    public static Vec3 defaultSpawn(@Nullable WorldConfig cfg, ServerLevel level) {
        if (cfg != null && cfg.spawn != null) {
            return Vec3.atBottomCenterOf(cfg.spawn);
        }
        BlockPos spawn = level.getSharedSpawnPos();
        int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.getX(), spawn.getZ());
        // A surface at or below the minimum build height means the column holds no blocks, as in a
        // void level. The spawn's own Y is used then.
        int y = surface > level.getMinBuildHeight() ? surface : spawn.getY();
        return Vec3.atBottomCenterOf(new BlockPos(spawn.getX(), y, spawn.getZ()));
    }

    public static void teleport(ServerPlayer player, ServerLevel level, double x, double y, double z) {
        if (Config.buildVoidPlatform()) {
            // The platform is placed before the move, so the player lands on it instead of
            // falling.
            buildPlatformIfVoid(level, BlockPos.containing(x, y, z));
        }
        player.teleportTo(level, x, y, z, player.getYRot(), player.getXRot());
    }

    public static void sendToOverworldSpawn(MinecraftServer server, ServerPlayer player) {
        ServerLevel overworld = server.overworld();
        Vec3 spawn = defaultSpawn(null, overworld);
        teleport(player, overworld, spawn.x, spawn.y, spawn.z);
    }

    /** A 3x3 platform of the configured block just under the feet, when the column below them is empty. */
    private static void buildPlatformIfVoid(ServerLevel level, BlockPos feet) {
        // Scans down from one block below the feet, capped at the top build height. Any non-air
        // block means there is ground and nothing is built. Feet at y=64 in an empty column give
        // stone at y=63 from x-1..x+1 and z-1..z+1.
        for (int y = Math.min(feet.getY(), level.getMaxBuildHeight()) - 1; y >= level.getMinBuildHeight(); y--) {
            if (!level.getBlockState(new BlockPos(feet.getX(), y, feet.getZ())).isAir()) {
                return;
            }
        }
        BlockState state = Config.platformState();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.setBlockAndUpdate(feet.offset(dx, -1, dz), state);
            }
        }
    }
}
