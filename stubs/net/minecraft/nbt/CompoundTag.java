package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the game's CompoundTag: named strings, longs, lists and compounds. */
public class CompoundTag implements Tag {
    /**
     * Values are only String, Long, ListTag or CompoundTag; the game's other tag kinds have no put
     * or get here.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putString(String key, String value) { tags.put(key, value); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public void put(String key, Tag value) { tags.put(key, value); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public long getLong(String key) { return tags.get(key) instanceof Long l ? l : 0L; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.size() == 0 || list.elementType() == type) ? list : new ListTag();
    }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            out.writeByte(Tag.id(e.getValue()));
            out.writeUTF(e.getKey());
            Tag.write(e.getValue(), out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(id, in));
        }
        return tag;
    }
}
