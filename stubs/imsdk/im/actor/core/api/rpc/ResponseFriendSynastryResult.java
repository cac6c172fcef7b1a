// Part of the stand-in for the IM SDK: synastry page of a friend.
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ResponseFriendSynastryResult extends Response {
    public static final int HEADER = 0xbba;

    private String synastryUrl;

    public ResponseFriendSynastryResult(String synastryUrl) {
        this.synastryUrl = synastryUrl;
    }

    public ResponseFriendSynastryResult() {
    }

    public String getSynastryUrl() { return synastryUrl; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.synastryUrl = values.getString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.synastryUrl);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
