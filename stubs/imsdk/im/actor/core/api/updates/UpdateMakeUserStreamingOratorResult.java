// Part of the stand-in for the IM SDK: answer to a speak invitation.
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

public class UpdateMakeUserStreamingOratorResult extends Update {
    public static final int HEADER = 0x58;

    private ApiStreamingAudience streamingAudience;
    private int streamingId;
    private boolean accepted;

    public UpdateMakeUserStreamingOratorResult(ApiStreamingAudience streamingAudience, int streamingId, boolean accepted) {
        this.streamingAudience = streamingAudience;
        this.streamingId = streamingId;
        this.accepted = accepted;
    }

    public UpdateMakeUserStreamingOratorResult() {
    }

    public ApiStreamingAudience getStreamingAudience() { return streamingAudience; }
    public int getStreamingId() { return streamingId; }
    public boolean isAccepted() { return accepted; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.streamingAudience = values.getObj(1, new ApiStreamingAudience());
        this.streamingId = values.getInt(2);
        this.accepted = values.getBool(3);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.streamingAudience);
        writer.writeInt(2, this.streamingId);
        writer.writeBool(3, this.accepted);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
