/*
 * Pairs a ShareObject with a leave-message string; both fields are mutable, and the no-argument
 * constructor leaves both null until the setters run.
 */
package com.belvono.starcity.model.local.share;

import com.belvono.starcity.ui.share.object.ShareObject;

public class ShareMessage {
    private ShareObject shareObject;
    private String leaveMessage;

    public ShareMessage() {
    }

    /**
     * Sets only the share object; the leave message stays null until setLeaveMessage is called.
     */
    public ShareMessage(ShareObject shareObject) {
        this.shareObject = shareObject;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    public void setShareObject(ShareObject shareObject) {
        this.shareObject = shareObject;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }
}
