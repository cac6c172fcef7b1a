/*
 * Starts with the reporter's id and a type, then lets the caller fill in whichever target ids
 * apply; any id that is not set stays 0.
 */
package com.belvono.starcity.model.request;

public class ReportActionRequest {
    private int Type;
    private int UserId;
    private int ReferUserId;
    private int ReferMomentId;
    private int ReferCommentId;
    private int ReferReplyId;

    public ReportActionRequest(int userId, int type) {
        this.UserId = userId;
        this.Type = type;
    }

    /**
     * The setters are independent of each other, so one report can carry several target ids, for
     * example both a moment id and a comment id.
     */
    public void setReferUserId(int referUserId) {
        this.ReferUserId = referUserId;
    }

    public void setReferReplyId(int referReplyId) {
        this.ReferReplyId = referReplyId;
    }

    public void setReferMomentId(int referMomentId) {
        this.ReferMomentId = referMomentId;
    }

    public void setReferCommentId(int referCommentId) {
        this.ReferCommentId = referCommentId;
    }
}
