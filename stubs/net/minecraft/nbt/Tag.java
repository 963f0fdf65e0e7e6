package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Stand-in for the game's NBT Tag: the binary NBT ids and payloads of the kinds the mod stores. */
public interface Tag {
    byte TAG_LONG = 4;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    static byte id(Object value) {
        return value instanceof Long ? TAG_LONG : value instanceof String ? TAG_STRING
                : value instanceof ListTag ? TAG_LIST : TAG_COMPOUND;
    }

    static void write(Object value, DataOutput out) throws IOException {
        if (value instanceof Long l) out.writeLong(l);
        else if (value instanceof String s) out.writeUTF(s);
        else if (value instanceof ListTag list) list.write(out);
        else ((CompoundTag) value).write(out);
    }

    static Object read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case TAG_LONG -> in.readLong();
            case TAG_STRING -> in.readUTF();
            case TAG_LIST -> ListTag.read(in);
            case TAG_COMPOUND -> CompoundTag.read(in);
            // Ids other than these four fail here, where the game reads every NBT kind.
            default -> throw new IOException("Unsupported NBT tag id " + id);
        };
    }
}
