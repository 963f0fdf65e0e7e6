/*
 * A client-to-server payload, encoded as one boolean, that asks for the world list. On receipt a
 * ServerPlayer gets either a plain sync or, when the flag is set, a sync followed by a request to
 * open the menu, both through MWNetwork.
 */
package com.fenlazo.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> server: refresh the world list, and open the menu if {@code open} is set.
 * The server replies with {@link SyncWorldsS2C}.
 */
public record RequestWorldsC2S(boolean open) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RequestWorldsC2S> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "request_worlds"));

    public static final StreamCodec<FriendlyByteBuf, RequestWorldsC2S> STREAM_CODEC =
            CustomPacketPayload.codec(RequestWorldsC2S::encode, RequestWorldsC2S::decode);

    private void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(open);
    }

    private static RequestWorldsC2S decode(FriendlyByteBuf buf) {
        return new RequestWorldsC2S(buf.readBoolean());
    }

    @Override
    public CustomPacketPayload.Type<RequestWorldsC2S> type() {
        return TYPE;
    }

    /**
     * Both branches send SyncWorldsS2C. openMenu additionally sends OpenScreenS2C after the sync.
     */
    public static void handle(RequestWorldsC2S msg, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            if (msg.open) {
                MWNetwork.openMenu(player);
            } else {
                MWNetwork.syncTo(player);
            }
        }
    }
}
