/*
 * Pairs a live id with a user id, set once in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveUserRequest {
    private int LiveID;
    private int UserID;

    public LiveUserRequest(int liveID, int userID) {
        LiveID = liveID;
        UserID = userID;
    }
}
