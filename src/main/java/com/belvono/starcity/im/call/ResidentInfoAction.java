/*
 * RxJava Action1 tied to one PhoneActivity that casts each emitted item to ResidentInfoResponse
 * and hands it to onResidentInfo.
 */
package com.belvono.starcity.im.call;

import com.belvono.starcity.model.response.ResidentInfoResponse;

import rx.functions.Action1;

final class ResidentInfoAction implements Action1 {
    private final PhoneActivity activity;

    private ResidentInfoAction(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PhoneActivity activity) {
        return new ResidentInfoAction(activity);
    }

    @Override
    public void call(Object result) {
        // An item of any other type throws ClassCastException here, inside the subscriber.
        this.activity.onResidentInfo((ResidentInfoResponse) result);
    }
}
