/*
 * Stores the passed boolean directly; true sets HideNoticePreview.
 */
package com.belvono.starcity.model.request;

/**
 * 修改通知时是否展示预览
 */
public class NotifyModeRequest {
    private boolean HideNoticePreview;

    public NotifyModeRequest(boolean hide) {
        HideNoticePreview = hide;
    }
}
