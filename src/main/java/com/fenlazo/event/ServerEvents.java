/*
 * Handles game-bus events for the running server. It registers the command tree, and once the
 * server has started it rebuilds every dimension recorded in MultiWorldData through
 * DimensionManager and logs how many were rebuilt. When the server stops it notifies
 * DimensionManager, and each player who logs in gets the current world list through MWNetwork.
 */
package com.fenlazo.event;

import com.fenlazo.MultiWorld;
import com.fenlazo.command.MultiWorldCommand;
import com.fenlazo.data.MultiWorldData;
import com.fenlazo.net.MWNetwork;
import com.fenlazo.world.DimensionManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/** Game-bus events: command registration, recreation on start, and sync on login. */
public class ServerEvents {

    /**
     * These handlers are instance methods, so an instance of this class must be registered on the
     * bus for them to run.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        MultiWorldCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        MultiWorldData data = MultiWorldData.get(server);
        // This runs after startup, when the overworld and its data storage exist. The returned
        // count is only used for the log line.
        int created = DimensionManager.recreateAll(server, data.getWorlds());
        MultiWorld.LOGGER.info("[MultiWorld] Recreated {} managed world(s) on start.", created);
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        DimensionManager.onServerStopped();
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The instanceof check keeps the sync on the server side, where a ServerPlayer is
        // available to receive the packet.
        if (event.getEntity() instanceof ServerPlayer player) {
            MWNetwork.syncTo(player);
        }
    }
}
