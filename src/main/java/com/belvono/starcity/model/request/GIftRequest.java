/*
 * Records one gift send: donation id, peer id and type, donor and donee, gift id, hit count and
 * sequence number, then hands the gift id to signatureRequest.
 */
package com.belvono.starcity.model.request;

/**
 * 发送礼物
 */
public class GIftRequest extends SignatureRequest {
    private int Hits;
    private int GiftId;
    private String DonationId;
    private long Seq;
    private int PeerId;
    private int PeerType;
    private int Donee;
    private int Donor;


    public GIftRequest(String donation_id, int peer_id, int peer_type, int donor, int donee, int gift_id, int hits, long seq) {
        DonationId = donation_id;
        PeerId = peer_id;
        PeerType = peer_type;
        Donor = donor;
        Donee = donee;
        GiftId = gift_id;
        Hits = hits;
        Seq = seq;

        // Called last, so every field is already assigned before the inherited step runs; only
        // GiftId is passed.
        signatureRequest(GiftId);
    }
}
