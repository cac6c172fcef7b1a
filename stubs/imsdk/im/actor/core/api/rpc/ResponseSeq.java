// Part of the stand-in for the IM SDK: answer carrying the sequence state.
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ResponseSeq extends Response {
    public static final int HEADER = 0x48;

    private int seq;
    private byte[] state;

    public ResponseSeq(int seq, byte[] state) {
        this.seq = seq;
        this.state = state;
    }

    public ResponseSeq() {
    }

    public int getSeq() { return seq; }
    public byte[] getState() { return state; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        // A null state is passed straight to writeBytes here, unlike the SDK class, which throws
        // IOException before writing field 2.
        writer.writeBytes(2, this.state);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
