/*
 * All three fields are fixed in the constructor, with no setters or getters.
 */
package com.belvono.starcity.model.request;

/**
 * 离开直播参数
 */
public class LeaveLiveRequest {
    private int LiveID;          // 直播 ID
    private int UserID;          // 用户 ID
    private boolean Initiative;  // 是否主动离开

    public LeaveLiveRequest(int liveId, int userId, boolean initiative) {
        LiveID = liveId;
        UserID = userId;
        Initiative = initiative;
    }
}
