/*
 * Holds an expiry time and a receiver and sender id, all set once by the constructor.
 */
package com.belvono.starcity.model;

public class DcInfo {
    private String ExpireTime;
    private int ReceiverID;
    private int SenderID;

    public String getExpireTime() {
        return ExpireTime;
    }

    public int getReceiverID() {
        return ReceiverID;
    }

    public int getSenderID() {
        return SenderID;
    }

    /**
     * The receiver id comes before the sender id; both are ints, so swapping them still compiles.
     */
    public DcInfo(String expireTime, int receiverId, int senderId) {
        this.ExpireTime = expireTime;
        this.ReceiverID = receiverId;
        this.SenderID = senderId;
    }
}
