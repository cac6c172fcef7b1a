// Part of the stand-in for the IM SDK: gift hits reaching a user.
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

public class UpdateGiftHits extends Update {
    public static final int HEADER = 0x5c;

    private ApiPeer peer;
    private String donationId;
    private long seq;
    private int donator;
    private int donee;
    private int giftId;
    private int hits;

    public UpdateGiftHits(ApiPeer peer, String donationId, long seq, int donator, int donee, int giftId, int hits) {
        this.peer = peer;
        this.donationId = donationId;
        this.seq = seq;
        this.donator = donator;
        this.donee = donee;
        this.giftId = giftId;
        this.hits = hits;
    }

    public UpdateGiftHits() {
    }

    public ApiPeer getPeer() { return peer; }
    public String getDonationId() { return donationId; }
    public long getSeq() { return seq; }
    public int getDonator() { return donator; }
    public int getDonee() { return donee; }
    public int getGiftId() { return giftId; }
    public int getHits() { return hits; }

    @Override
    public int getHeaderKey() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.donationId = values.getString(2);
        this.seq = values.getLong(3);
        this.donator = values.getInt(4);
        this.donee = values.getInt(5);
        this.giftId = values.getInt(6);
        this.hits = values.getInt(7);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.peer);
        writer.writeString(2, this.donationId);
        writer.writeLong(3, this.seq);
        writer.writeInt(4, this.donator);
        writer.writeInt(5, this.donee);
        writer.writeInt(6, this.giftId);
        writer.writeInt(7, this.hits);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}
