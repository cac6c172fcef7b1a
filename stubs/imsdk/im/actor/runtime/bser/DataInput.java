// Part of the stand-in for the IM SDK: reader over a byte range for bser decoding.
package im.actor.runtime.bser;

import java.io.IOException;

public class DataInput {
    private final byte[] data;
    private int offset;
    private final int end;

    public DataInput(byte[] data, int offset, int len) {
        this.data = data;
        this.offset = offset;
        this.end = offset + len;
    }

    public DataInput(byte[] data) { this(data, 0, data.length); }

    public boolean isEOF() { return offset >= end; }

    public int readByte() throws IOException {
        if (offset >= end) throw new IOException("Unexpected end of data");
        return data[offset++] & 0xFF;
    }

    public long readVarInt() throws IOException {
        long res = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            res |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return res;
        }
        throw new IOException("Malformed varint");
    }

    public byte[] readBytes(int len) throws IOException {
        if (len < 0 || offset + len > end) throw new IOException("Unexpected end of data");
        byte[] res = new byte[len];
        System.arraycopy(data, offset, res, 0, len);
        offset += len;
        return res;
    }
}
