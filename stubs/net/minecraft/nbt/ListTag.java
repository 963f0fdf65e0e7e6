package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ListTag. */
public class ListTag implements Tag {
    private final List<Object> list = new ArrayList<>();

    public int size() { return list.size(); }
    /**
     * Any tag is accepted; the game rejects one whose type differs from the list's.
     */
    public boolean add(Tag tag) { return list.add(tag); }
    public CompoundTag getCompound(int i) { return list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    byte elementType() { return list.isEmpty() ? 0 : Tag.id(list.get(0)); }

    void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (Object element : list) Tag.write(element, out);
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte id = in.readByte();
        for (int i = in.readInt(); i > 0; i--) tag.list.add(Tag.read(id, in));
        return tag;
    }
}
