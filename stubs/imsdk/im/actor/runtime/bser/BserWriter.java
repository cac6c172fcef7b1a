// Part of the stand-in for the IM SDK: encodes fields in the tagged wire format read by BserParser.
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public class BserWriter {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final DataOutput stream;

    public BserWriter(DataOutput stream) { this.stream = stream; }

    private void key(int id, int type) { stream.writeVarInt(((long) id << 3) | type); }

    public void writeBytes(int id, byte[] value) throws IOException {
        if (value == null) throw new IOException("Value is null");
        key(id, 2);
        stream.writeVarInt(value.length);
        stream.writeBytes(value);
    }

    public void writeString(int id, String value) throws IOException {
        if (value == null) throw new IOException("Value is null");
        writeBytes(id, value.getBytes(UTF8));
    }

    public void writeBool(int id, boolean value) { writeLong(id, value ? 1 : 0); }

    public void writeInt(int id, int value) { writeLong(id, value); }

    public void writeLong(int id, long value) {
        key(id, 0);
        stream.writeVarInt(value);
    }

    public void writeObject(int id, BserObject value) throws IOException {
        if (value == null) throw new IOException("Value is null");
        writeBytes(id, value.toByteArray());
    }

    public void writeRepeatedInt(int id, List<Integer> values) {
        for (Integer v : values) writeInt(id, v);
    }

    public void writeRepeatedLong(int id, List<Long> values) {
        for (Long v : values) writeLong(id, v);
    }

    public void writeRepeatedString(int id, List<String> values) throws IOException {
        for (String v : values) writeString(id, v);
    }

    public <T extends BserObject> void writeRepeatedObj(int id, List<T> values) throws IOException {
        for (T v : values) writeObject(id, v);
    }

    /** Writes back a field kept from parsing: a number, bytes or a list of them. */
    public void writeUnmapped(int id, Object value) throws IOException {
        if (value instanceof Long) {
            writeLong(id, (Long) value);
        } else if (value instanceof byte[]) {
            writeBytes(id, (byte[]) value);
        } else if (value instanceof List) {
            for (Object o : (List<?>) value) writeUnmapped(id, o);
        } else {
            throw new IOException("Unsupported unmapped value");
        }
    }
}
