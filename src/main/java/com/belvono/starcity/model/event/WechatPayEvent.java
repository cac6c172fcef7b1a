/*
 * Wraps a payment result code: 0 is success, -1 error, -2 cancel; any other code makes all three
 * checks false.
 */
package com.belvono.starcity.model.event;

/**
 * Wechat payment event
 */
public class WechatPayEvent {
    private int errCode;

    public WechatPayEvent(int code) {
        errCode = code;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    public boolean isError() {
        return errCode == -1;
    }

    public boolean isCancel() {
        return errCode == -2;
    }
}
