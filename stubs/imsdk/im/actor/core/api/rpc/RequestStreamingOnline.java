// Part of the stand-in for the IM SDK: live room request "StreamingOnline".
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class RequestStreamingOnline extends Request<ResponseVoid> {
    public static final int HEADER = 0xa05;

    private int streamingId;

    public RequestStreamingOnline(int streamingId) {
        this.streamingId = streamingId;
    }

    public RequestStreamingOnline() {
    }

    public int getStreamingId() { return streamingId; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.streamingId = values.getInt(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.streamingId);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
