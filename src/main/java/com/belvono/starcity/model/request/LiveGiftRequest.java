/*
 * Records one live gift: donation id, donor and donee ids, gift id, hits and sequence, then passes
 * the gift id to signatureRequest after all fields are set.
 */
package com.belvono.starcity.model.request;

/**
 * 请求发送直播礼物参数
 */
public class LiveGiftRequest extends SignatureRequest {
    private int Hits;
    private int GiftId;
    private String DonationId;
    private long Seq;
    private int LiveID;
    private int DonorID;
    private int DoneeID;

    public LiveGiftRequest(int liveId, String donationId, int doneeId, int donorId, int giftId, int hits, long seq) {
        DonationId = donationId;
        DoneeID = doneeId;
        DonorID = donorId;
        GiftId = giftId;
        Hits = hits;
        LiveID = liveId;
        Seq = seq;

        signatureRequest(GiftId);
    }
}
