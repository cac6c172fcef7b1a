// Part of the stand-in for the IM SDK: growing byte buffer for bser encoding.
package im.actor.runtime.bser;

import java.io.ByteArrayOutputStream;

public class DataOutput {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeByte(int b) { out.write(b & 0xFF); }

    public void writeBytes(byte[] data) { out.write(data, 0, data.length); }

    public void writeVarInt(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    public byte[] toByteArray() { return out.toByteArray(); }
}
