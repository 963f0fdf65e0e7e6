/*
 * A client-to-server payload that names a world and says whether to purge it or only unload it.
 * The payload is encoded as a resource location followed by a boolean. On receipt it is passed to
 * MWNetwork.serverDelete, which enforces the permission level.
 */
package com.fenlazo.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: delete a managed world. {@code purge} purges it instead of only unloading it. */
public record DeleteWorldC2S(ResourceLocation worldId, boolean purge) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<DeleteWorldC2S> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "delete_world"));

    public static final StreamCodec<FriendlyByteBuf, DeleteWorldC2S> STREAM_CODEC =
            CustomPacketPayload.codec(DeleteWorldC2S::encode, DeleteWorldC2S::decode);

    /**
     * decode reads the id first and then the flag, so this order cannot change on only one side.
     */
    private void encode(FriendlyByteBuf buf) {
        buf.writeResourceLocation(worldId);
        buf.writeBoolean(purge);
    }

    private static DeleteWorldC2S decode(FriendlyByteBuf buf) {
        return new DeleteWorldC2S(buf.readResourceLocation(), buf.readBoolean());
    }

    @Override
    public CustomPacketPayload.Type<DeleteWorldC2S> type() {
        return TYPE;
    }

    /**
     * Non-player senders are ignored. The permission check is left to serverDelete.
     */
    public static void handle(DeleteWorldC2S msg, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            MWNetwork.serverDelete(player, msg.worldId, msg.purge);
        }
    }
}
