// Part of the stand-in for the IM SDK: answer carrying the sequence state and a date.
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ResponseSeqDate extends Response {
    public static final int HEADER = 0x49;

    private int seq;
    private byte[] state;
    private long date;

    public ResponseSeqDate(int seq, byte[] state, long date) {
        this.seq = seq;
        this.state = state;
        this.date = date;
    }

    public ResponseSeqDate() {
    }

    public int getSeq() { return seq; }
    public byte[] getState() { return state; }
    public long getDate() { return date; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
        this.date = values.getLong(3);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        // A null state is passed straight to writeBytes here, unlike the SDK class, which throws
        // IOException before writing field 2.
        writer.writeBytes(2, this.state);
        writer.writeLong(3, this.date);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
