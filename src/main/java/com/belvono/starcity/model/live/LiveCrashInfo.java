/*
 * Pairs a live id with a creation-time string; the constructor sets both once and there are no
 * setters.
 */
package com.belvono.starcity.model.live;

public class LiveCrashInfo {
    private int liveId;
    private String createTime;

    public LiveCrashInfo(int liveId, String createTime) {
        this.liveId = liveId;
        this.createTime = createTime;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
