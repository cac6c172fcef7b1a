/*
 * Three constructors cover joining with an answer, plain joining and reconnecting; each leaves its
 * unused fields at null or false.
 */
package com.belvono.starcity.model.request;

public class LiveJoinRequest {

    private int LiveID;
    private String Answer;
    private boolean IsReconnect;

    public LiveJoinRequest(int liveID, String answer) {
        Answer = answer;
        LiveID = liveID;
    }

    public LiveJoinRequest(int liveId) {
        LiveID = liveId;
    }

    public LiveJoinRequest(int liveId, boolean reconnect) {
        LiveID = liveId;
        IsReconnect = reconnect;
    }
}
