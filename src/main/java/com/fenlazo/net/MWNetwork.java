/*
 * Registers all six MultiWorld payloads under one protocol version and holds the server-side
 * actions the client packets trigger. buildEntries turns the loaded levels and MultiWorldData into
 * WorldEntry rows, and syncTo sends them with the player's manage flag. create, delete and
 * teleport requests each check permission, call WorldService or TeleportHelper, and, for create
 * and delete, push a fresh list to every online player.
 */
package com.fenlazo.net;

import com.fenlazo.Config;
import com.fenlazo.data.MultiWorldData;
import com.fenlazo.teleport.TeleportHelper;
import com.fenlazo.world.DimensionManager;
import com.fenlazo.world.GeneratorSettings;
import com.fenlazo.world.WorldConfig;
import com.fenlazo.world.WorldService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Central registry + dispatch for MultiWorld custom payloads
 * ({@link RegisterPayloadHandlersEvent}) and the server operations they trigger.
 */
public final class MWNetwork {

    /**
     * This string is passed to the registrar as the payload protocol version.
     */
    private static final String VERSION = "1";

    private MWNetwork() {
    }

    /**
     * playToServer entries are client requests and playToClient entries are server replies, so
     * each payload is accepted in one direction only.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToServer(RequestWorldsC2S.TYPE, RequestWorldsC2S.STREAM_CODEC, RequestWorldsC2S::handle);
        registrar.playToServer(CreateWorldC2S.TYPE, CreateWorldC2S.STREAM_CODEC, CreateWorldC2S::handle);
        registrar.playToServer(TeleportC2S.TYPE, TeleportC2S.STREAM_CODEC, TeleportC2S::handle);
        registrar.playToServer(DeleteWorldC2S.TYPE, DeleteWorldC2S.STREAM_CODEC, DeleteWorldC2S::handle);
        registrar.playToClient(SyncWorldsS2C.TYPE, SyncWorldsS2C.STREAM_CODEC, SyncWorldsS2C::handle);
        registrar.playToClient(OpenScreenS2C.TYPE, OpenScreenS2C.STREAM_CODEC, OpenScreenS2C::handle);
    }

    // ===== Server-side logic =====

    public static void syncTo(ServerPlayer player) {
        // canManage is computed per player, so two players can receive the same list with
        // different manage flags.
        MinecraftServer server = player.getServer();
        if (server == null) return;
        List<WorldEntry> entries = buildEntries(server);
        boolean canManage = player.hasPermissions(Config.permissionLevel());
        PacketDistributor.sendToPlayer(player, new SyncWorldsS2C(canManage, entries));
    }

    /**
     * Used after create or delete so that every open menu sees the change, not just the
     * requester's.
     */
    public static void syncToAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            syncTo(player);
        }
    }

    public static void openMenu(ServerPlayer player) {
        syncTo(player); // refresh first so the GUI is never stale
        PacketDistributor.sendToPlayer(player, OpenScreenS2C.INSTANCE);
    }

    /**
     * Builds the list in two passes. The first pass covers every loaded level, whether managed or
     * not, and the second adds managed worlds that have no loaded level.
     */
    private static List<WorldEntry> buildEntries(MinecraftServer server) {
        MultiWorldData data = MultiWorldData.get(server);
        List<WorldEntry> entries = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            ResourceLocation id = level.dimension().location();
            WorldConfig cfg = data.byId(id);
            boolean managed = cfg != null;
            // Levels with no MultiWorldData record, such as the vanilla dimensions, are shown with
            // a fixed generator label.
            String generator = managed ? cfg.generator.describe() : "vanilla/other";
            entries.add(new WorldEntry(id, generator, true, level.players().size(), managed));
        }
        // Managed worlds recorded in data but not currently loaded (e.g. failed to start).
        for (WorldConfig cfg : data.getWorlds()) {
            // Only records whose level key is absent from the server are added here, so a loaded
            // managed world is listed once, by the first loop.
            if (server.getLevel(DimensionManager.levelKey(cfg.id)) == null) {
                entries.add(new WorldEntry(cfg.id, cfg.generator.describe(), false, 0, true));
            }
        }
        return entries;
    }

    static void serverCreate(ServerPlayer player, String idRaw, String generator,
                             String dimTypeRaw, String seedRaw) {
        MinecraftServer server = player.getServer();
        // This repeats the permission check on the server, because the client's canManage flag
        // alone cannot stop a crafted packet.
        if (server == null || !player.hasPermissions(Config.permissionLevel())) {
            return; // lacks the configured permission level (defense in depth)
        }
        // An id that resolves to null is rejected with a message before any parsing or creation is
        // attempted.
        ResourceLocation id = resolveId(server, idRaw);
        if (id == null) {
            player.sendSystemMessage(Component.literal("[MultiWorld] Invalid world id."));
            return;
        }
        try {
            GeneratorSettings gen = GeneratorSettings.parse(generator);
            // A blank dimension type becomes null. An unparsable one also becomes null, because
            // tryParse returns null.
            ResourceLocation dimType = (dimTypeRaw == null || dimTypeRaw.isBlank())
                    ? null : ResourceLocation.tryParse(dimTypeRaw.trim());
            WorldService.create(server, id, gen, dimType, parseSeed(seedRaw));
            player.sendSystemMessage(Component.literal("[MultiWorld] Created world '" + id + "'."));
        } catch (Exception e) {
            player.sendSystemMessage(Component.literal(
                    "[MultiWorld] Could not create world: " + e.getMessage()));
            return;
        }
        syncToAll(server);
    }

    static void serverDelete(ServerPlayer player, ResourceLocation id, boolean purge) {
        MinecraftServer server = player.getServer();
        if (server == null || !player.hasPermissions(Config.permissionLevel())) return;
        // The confirmation is sent only when WorldService.delete reports success, but the resync
        // below runs either way.
        if (WorldService.delete(server, id, purge)) {
            player.sendSystemMessage(Component.literal(
                    "[MultiWorld] " + (purge ? "Purged" : "Unloaded") + " world '" + id + "'."));
        }
        syncToAll(server);
    }

    static void serverTeleport(ServerPlayer player, ResourceLocation id) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        // Teleport is allowed when the config permits non-op warps or when the player has the
        // permission level.
        if (!Config.allowNonOpTeleport() && !player.hasPermissions(Config.permissionLevel())) {
            return; // warp is restricted to ops in config
        }
        ServerLevel level = server.getLevel(DimensionManager.levelKey(id));
        if (level == null) {
            player.sendSystemMessage(Component.literal("[MultiWorld] World '" + id + "' is not loaded."));
            return;
        }
        MultiWorldData data = MultiWorldData.get(server);
        // byId is null for levels MultiWorldData does not manage, so defaultSpawn also receives
        // null config for vanilla dimensions.
        Vec3 spawn = TeleportHelper.defaultSpawn(data.byId(id), level);
        TeleportHelper.teleport(player, level, spawn.x, spawn.y, spawn.z);
    }

    // ===== Helpers =====

    @Nullable
    private static ResourceLocation resolveId(MinecraftServer server, String raw) {
        if (raw == null || raw.isBlank()) return null;
        // The id is lowercased before parsing because resource locations accept only lowercase
        // paths. For example, "Nether_Test" becomes "nether_test".
        String id = raw.trim().toLowerCase(Locale.ROOT);
        // An id with a colon keeps its own namespace, so "foo:Bar" becomes "foo:bar". Without a
        // colon, the configured world namespace is used.
        if (id.indexOf(':') >= 0) {
            return ResourceLocation.tryParse(id);
        }
        // tryBuild returns null for characters that are illegal in a path. For example, "my world"
        // fails because of the space.
        return ResourceLocation.tryBuild(Config.worldNamespace(), id);
    }

    /**
     * Returns a random seed for blank input and the parsed long for a numeric string, so "12345"
     * gives 12345. Any other text falls back to its String hash, so "abc" gives 96354, and the
     * same text always yields the same seed.
     */
    private static long parseSeed(String raw) {
        if (raw == null || raw.isBlank()) {
            return new Random().nextLong();
        }
        try {
            return Long.parseLong(raw.trim());
        } catch (NumberFormatException e) {
            return raw.hashCode();
        }
    }
}
