package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's CustomPacketPayload. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> encoder, Function<B, T> decoder) {
        return StreamCodec.of((buf, value) -> encoder.accept(value, buf), decoder);
    }

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {}
}
