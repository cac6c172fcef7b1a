// Part of the stand-in for the IM SDK: a live room signal for one user; type is the header of the update in data.
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class RequestStreamingSignal extends Request<ResponseVoid> {
    public static final int HEADER = 0xa07;

    private int streamingId;
    private int type;
    private int destUserId;
    private byte[] data;

    public RequestStreamingSignal(int streamingId, int type, int destUserId, byte[] data) {
        this.streamingId = streamingId;
        this.type = type;
        this.destUserId = destUserId;
        this.data = data;
    }

    public RequestStreamingSignal() {
    }

    public int getStreamingId() { return streamingId; }
    public int getType() { return type; }
    public int getDestUserId() { return destUserId; }
    public byte[] getData() { return data; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.streamingId = values.getInt(1);
        this.type = values.getInt(2);
        this.destUserId = values.getInt(3);
        this.data = values.getBytes(4);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.streamingId);
        writer.writeInt(2, this.type);
        writer.writeInt(3, this.destUserId);
        writer.writeBytes(4, this.data);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
