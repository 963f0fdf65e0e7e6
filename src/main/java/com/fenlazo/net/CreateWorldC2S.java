/*
 * A client-to-server payload that asks for a new world. It carries four raw strings: the id, the
 * generator, the dimension type and the seed. It is encoded field by field and, on receipt, passed
 * to MWNetwork.serverCreate, which checks permission, parses the strings and creates the world.
 */
package com.fenlazo.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: create a new MultiWorld world. Requires the configured permission level. */
public record CreateWorldC2S(String id, String generator, String dimType, String seed)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CreateWorldC2S> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "create_world"));

    public static final StreamCodec<FriendlyByteBuf, CreateWorldC2S> STREAM_CODEC =
            CustomPacketPayload.codec(CreateWorldC2S::encode, CreateWorldC2S::decode);

    /**
     * The write order must match the read order in decode exactly, because the strings carry no
     * field tags.
     */
    private void encode(FriendlyByteBuf buf) {
        buf.writeUtf(id);
        buf.writeUtf(generator);
        buf.writeUtf(dimType);
        buf.writeUtf(seed);
    }

    private static CreateWorldC2S decode(FriendlyByteBuf buf) {
        return new CreateWorldC2S(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf());
    }

    @Override
    public CustomPacketPayload.Type<CreateWorldC2S> type() {
        return TYPE;
    }

    /**
     * The fields reach the server unparsed. Permission checks and validation happen in
     * MWNetwork.serverCreate, and this method only makes sure the sender is a ServerPlayer.
     */
    public static void handle(CreateWorldC2S msg, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            MWNetwork.serverCreate(player, msg.id, msg.generator, msg.dimType, msg.seed);
        }
    }
}
