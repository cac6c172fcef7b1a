// Part of the stand-in for the IM SDK: entering a live room.
package im.actor.core.api.rpc;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class RequestEnterStreamingWithoutRes extends Request<ResponseVoid> {
    public static final int HEADER = 0xa02;

    private int streamingId;
    private ApiAudienceEntrance entrance;
    private int randomId;

    public RequestEnterStreamingWithoutRes(int streamingId, ApiAudienceEntrance entrance, int randomId) {
        this.streamingId = streamingId;
        this.entrance = entrance;
        this.randomId = randomId;
    }

    public RequestEnterStreamingWithoutRes() {
    }

    public int getStreamingId() { return streamingId; }
    public ApiAudienceEntrance getEntrance() { return entrance; }
    public int getRandomId() { return randomId; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.streamingId = values.getInt(1);
        this.entrance = values.getObj(2, new ApiAudienceEntrance());
        this.randomId = values.getInt(3);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.streamingId);
        writer.writeObject(2, this.entrance);
        writer.writeInt(3, this.randomId);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
