/*
 * Wraps one live id, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveRankRequest {
    private int LiveID;

    public LiveRankRequest(int liveID) {
        LiveID = liveID;
    }
}
