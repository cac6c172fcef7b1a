// Part of the stand-in for the IM SDK: latest gift hits between two users.
package im.actor.core.viewmodel;

public class UserGift {
    private final String donationId;
    private final int donator;
    private final int donee;
    private final int giftId;
    private final int hits;

    public UserGift(String donationId, int donator, int donee, int giftId, int hits) {
        this.donationId = donationId;
        this.donator = donator;
        this.donee = donee;
        this.giftId = giftId;
        this.hits = hits;
    }

    public String getDonationId() { return donationId; }

    public int getDonator() { return donator; }

    public int getDonee() { return donee; }

    public int getGiftId() { return giftId; }

    public int getHits() { return hits; }
}
