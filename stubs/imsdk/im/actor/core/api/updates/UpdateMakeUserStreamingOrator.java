// Part of the stand-in for the IM SDK: invitation to speak in a live room.
package im.actor.core.api.updates;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class UpdateMakeUserStreamingOrator extends Update {
    public static final int HEADER = 0x56;

    private ApiStreamingAudience streamingAudience;
    private int streamingId;

    public UpdateMakeUserStreamingOrator(ApiStreamingAudience streamingAudience, int streamingId) {
        this.streamingAudience = streamingAudience;
        this.streamingId = streamingId;
    }

    public UpdateMakeUserStreamingOrator() {
    }

    public ApiStreamingAudience getStreamingAudience() { return streamingAudience; }
    public int getStreamingId() { return streamingId; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.streamingAudience = values.getObj(1, new ApiStreamingAudience());
        this.streamingId = values.getInt(2);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.streamingAudience);
        writer.writeInt(2, this.streamingId);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
