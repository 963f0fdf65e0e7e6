package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Stand-in for the loader's PacketDistributor between the local client and the server in this process. */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().player;
        if (player == null) throw new IllegalStateException("Not connected to a server");
        // Handled at once here, not sent over a connection.
        NetworkRegistry.deliver(true, payload, player);
    }

    /** Only the local player has a client here; payloads to other players are dropped. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == Minecraft.getInstance().player) NetworkRegistry.deliver(false, payload, player);
    }
}
