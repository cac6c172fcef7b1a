/*
 * Pages through a target user's list with Start and Limit, both 0 until set; setIdAndStart changes
 * the target and the offset together and leaves Limit as it was.
 */
package com.belvono.starcity.model.request;

public class ResidentListRequest {
    private int TargetUserID;
    private int Start;
    private int Limit;

    public ResidentListRequest() {
    }

    public ResidentListRequest(int targetId) {
        this.TargetUserID = targetId;
    }

    public void setStart(int start) {
        this.Start = start;
    }

    public void setIdAndStart(int targetId, int start) {
        this.TargetUserID = targetId;
        this.Start = start;
    }

    public void setLimit(int limit) {
        this.Limit = limit;
    }
}
