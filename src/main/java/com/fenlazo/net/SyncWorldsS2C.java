/*
 * A server-to-client payload carrying the player's manage flag and the list of WorldEntry rows. It
 * is encoded as the flag, a count and then each entry, and is decoded in the same order. On
 * receipt the list goes to ClientPacketHandler.handleSync.
 */
package com.fenlazo.net;

import com.fenlazo.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client: the visible world list and whether the local player may manage worlds. */
public record SyncWorldsS2C(boolean canManage, List<WorldEntry> worlds) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncWorldsS2C> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("multiworld", "sync_worlds"));

    public static final StreamCodec<FriendlyByteBuf, SyncWorldsS2C> STREAM_CODEC =
            CustomPacketPayload.codec(SyncWorldsS2C::encode, SyncWorldsS2C::decode);

    private void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(canManage);
        // The count prefix tells decode how many entries to read. For example, three worlds are
        // written as the count 3 followed by three WorldEntry records.
        buf.writeVarInt(worlds.size());
        for (WorldEntry entry : worlds) {
            entry.write(buf);
        }
    }

    private static SyncWorldsS2C decode(FriendlyByteBuf buf) {
        boolean canManage = buf.readBoolean();
        int n = buf.readVarInt();
        // The list is pre-sized from the received count, and each entry is read with
        // WorldEntry.read in sequence.
        List<WorldEntry> worlds = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            worlds.add(WorldEntry.read(buf));
        }
        return new SyncWorldsS2C(canManage, worlds);
    }

    @Override
    public CustomPacketPayload.Type<SyncWorldsS2C> type() {
        return TYPE;
    }

    public static void handle(SyncWorldsS2C msg, IPayloadContext ctx) {
        ClientPacketHandler.handleSync(msg);
    }
}
