/*
 * Pairs a live id with a user id, both set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveMicRequest {
    private int LiveID;
    private int UserID;

    public LiveMicRequest(int liveID, int userID) {
        LiveID = liveID;
        UserID = userID;
    }
}
