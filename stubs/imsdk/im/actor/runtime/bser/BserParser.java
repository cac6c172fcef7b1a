// Part of the stand-in for the IM SDK: decodes the tagged wire format (varint keys, wire type 0 =
// varint, 1 = 64 bit, 2 = length-delimited, 5 = 32 bit). A repeated tag collects into a List.
package im.actor.runtime.bser;

import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BserParser {

    @SuppressWarnings("unchecked")
    public static SparseArray<Object> deserialize(DataInput is) throws IOException {
        SparseArray<Object> res = new SparseArray<>();
        while (!is.isEOF()) {
            long key = is.readVarInt();
            int id = (int) (key >>> 3);
            int type = (int) (key & 7);
            Object value;
            switch (type) {
                case 0: value = is.readVarInt(); break;
                case 1: value = readFixed(is, 8); break;
                case 2: value = is.readBytes((int) is.readVarInt()); break;
                case 5: value = readFixed(is, 4); break;
                default: throw new IOException("Unknown wire type " + type);
            }
            Object old = res.get(id);
            if (old == null) {
                res.put(id, value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                List<Object> list = new ArrayList<>();
                list.add(old);
                list.add(value);
                res.put(id, list);
            }
        }
        return res;
    }

    private static long readFixed(DataInput is, int bytes) throws IOException {
        long res = 0;
        for (int i = 0; i < bytes; i++) res |= (long) is.readByte() << (8 * i);
        return res;
    }
}
