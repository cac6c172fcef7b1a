/*
 * Pairs a target user id with a wave id, both set in the constructor.
 */
package com.belvono.starcity.model.request;

public class MakeFriendRequest {
    private int TargetUserID;
    private int WaveID;

    public MakeFriendRequest(int targetUserID, int waveID) {
        TargetUserID = targetUserID;
        WaveID = waveID;
    }
}
