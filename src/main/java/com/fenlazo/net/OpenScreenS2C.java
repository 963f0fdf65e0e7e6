/*
 * A server-to-client payload with no data that tells the client to open the MultiWorld menu.
 * MWNetwork.openMenu sends it right after a sync so the screen opens with a current list.
 */
package com.fenlazo.net;

import com.fenlazo.client.ClientPacketHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client: open the MultiWorld menu. */
public record OpenScreenS2C() implements CustomPacketPayload {

    public static final OpenScreenS2C INSTANCE = new OpenScreenS2C();

    public static final CustomPacketPayload.Type<OpenScreenS2C> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "open_screen"));

    /**
     * A unit codec writes no bytes and decodes every packet to the shared INSTANCE.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenScreenS2C> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<OpenScreenS2C> type() {
        return TYPE;
    }

    /**
     * The client work is handed to ClientPacketHandler, which keeps the client-only screen code
     * out of this class.
     */
    public static void handle(OpenScreenS2C msg, IPayloadContext ctx) {
        ClientPacketHandler.openMenu();
    }
}
