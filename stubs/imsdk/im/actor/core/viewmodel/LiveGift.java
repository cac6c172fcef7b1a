// Part of the stand-in for the IM SDK: gift hits in a live room.
package im.actor.core.viewmodel;

import im.actor.core.viewmodel.live.Audience;

public class LiveGift {
    private final String donationId;
    private final Audience donator;
    private final Audience donee;
    private final int giftId;
    private final int hits;

    public LiveGift(String donationId, Audience donator, Audience donee, int giftId, int hits) {
        this.donationId = donationId;
        this.donator = donator;
        this.donee = donee;
        this.giftId = giftId;
        this.hits = hits;
    }

    public String getDonationId() { return donationId; }

    public Audience getDonator() { return donator; }

    public Audience getDonee() { return donee; }

    public int getGiftId() { return giftId; }

    public int getHits() { return hits; }
}
