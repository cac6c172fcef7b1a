// Part of the stand-in for the IM SDK: gift hits sent to a peer.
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

public class RequestGiftHits extends Request<ResponseVoid> {
    public static final int HEADER = 0xa01;

    private int donee;
    private int giftId;
    private int hits;
    private String donationId;
    private long seq;
    private ApiOutPeer peer;

    public RequestGiftHits(int donee, int giftId, int hits, String donationId, long seq, ApiOutPeer peer) {
        this.donee = donee;
        this.giftId = giftId;
        this.hits = hits;
        this.donationId = donationId;
        this.seq = seq;
        this.peer = peer;
    }

    public RequestGiftHits() {
    }

    public int getDonee() { return donee; }
    public int getGiftId() { return giftId; }
    public int getHits() { return hits; }
    public String getDonationId() { return donationId; }
    public long getSeq() { return seq; }
    public ApiOutPeer getPeer() { return peer; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.donee = values.getInt(1);
        this.giftId = values.getInt(2);
        this.hits = values.getInt(3);
        this.donationId = values.getString(4);
        this.seq = values.getLong(5);
        this.peer = values.getObj(6, new ApiOutPeer());
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.donee);
        writer.writeInt(2, this.giftId);
        writer.writeInt(3, this.hits);
        writer.writeString(4, this.donationId);
        writer.writeLong(5, this.seq);
        writer.writeObject(6, this.peer);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
