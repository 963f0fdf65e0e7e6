/*
 * A client-to-server payload that asks to teleport the sender into the world with the given id. It
 * is encoded as a single resource location. The config gate and the check that the world is loaded
 * both happen in MWNetwork.serverTeleport.
 */
package com.fenlazo.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: request a teleport into a world. Usage gated by {@code allowNonOpTeleport}. */
public record TeleportC2S(ResourceLocation worldId) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TeleportC2S> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "teleport"));

    public static final StreamCodec<FriendlyByteBuf, TeleportC2S> STREAM_CODEC =
            CustomPacketPayload.codec(TeleportC2S::encode, TeleportC2S::decode);

    /**
     * Only the world id is sent. The server works out the spawn position itself in serverTeleport.
     */
    private void encode(FriendlyByteBuf buf) {
        buf.writeResourceLocation(worldId);
    }

    private static TeleportC2S decode(FriendlyByteBuf buf) {
        return new TeleportC2S(buf.readResourceLocation());
    }

    @Override
    public CustomPacketPayload.Type<TeleportC2S> type() {
        return TYPE;
    }

    /**
     * Senders that are not ServerPlayers are ignored. Whether the teleport is allowed is decided
     * in serverTeleport.
     */
    public static void handle(TeleportC2S msg, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            MWNetwork.serverTeleport(player, msg.worldId);
        }
    }
}
