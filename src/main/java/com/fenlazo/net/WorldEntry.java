/*
 * A menu row for one world: its id, generator label, loaded flag, player count and managed flag.
 * write and read encode these five fields in a fixed order so SyncWorldsS2C can send them.
 */
package com.fenlazo.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Plain-data world summary shipped to clients for the menu list. */
public record WorldEntry(ResourceLocation id, String generator, boolean loaded, int players, boolean managed) {

    /**
     * read consumes the fields in this exact order, so adding or reordering a field must change
     * both methods together.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeResourceLocation(id);
        buf.writeUtf(generator);
        buf.writeBoolean(loaded);
        buf.writeVarInt(players);
        buf.writeBoolean(managed);
    }

    public static WorldEntry read(FriendlyByteBuf buf) {
        return new WorldEntry(
                buf.readResourceLocation(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readBoolean());
    }
}
