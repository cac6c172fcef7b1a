/*
 * Wraps one public notice id, set in the constructor.
 */
package com.belvono.starcity.model.request;

/**
 * 将通知标记为已读 参数
 */
public class MarkAsReadRequest {
    public int NoticeID;

    public MarkAsReadRequest(int noticeID) {
        NoticeID = noticeID;
    }
}
