/*
 * Success callback for the real-name request. The emitted value is cast to RealNameInfoResponse
 * and handed to handleIdentifyResponse; a null value passes the cast unchanged, so that handler
 * then receives null.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.RealNameInfoResponse;

import rx.functions.Action1;

final class RealNameResponseAction implements Action1 {

    private final RealNameIdentifyActivity activity;

    private RealNameResponseAction(RealNameIdentifyActivity realNameIdentifyActivity) {
        this.activity = realNameIdentifyActivity;
    }

    public static Action1 create(RealNameIdentifyActivity realNameIdentifyActivity) {
        return new RealNameResponseAction(realNameIdentifyActivity);
    }

    @Override
    public void call(Object response) {
        this.activity.handleIdentifyResponse((RealNameInfoResponse) response);
    }
}
