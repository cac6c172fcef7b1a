/*
 * Adapts an RxJava callback for a resident info response: call passes the response and the
 * UserInfoCallback captured at creation to BaseRedPackageActivity.applyResidentInfo. That method
 * decides which callback methods run. Instances come only from create.
 */
package com.belvono.starcity.im.gift.activity;

import com.belvono.starcity.model.response.ResidentInfoResponse;

import rx.functions.Action1;

final class ResidentInfoAction implements Action1<ResidentInfoResponse> {
    private final BaseRedPackageActivity.UserInfoCallback callback;

    private ResidentInfoAction(BaseRedPackageActivity.UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(ResidentInfoResponse residentInfoResponse) {
        BaseRedPackageActivity.applyResidentInfo(callback, residentInfoResponse);
    }

    public static Action1<ResidentInfoResponse> create(BaseRedPackageActivity.UserInfoCallback callback) {
        return new ResidentInfoAction(callback);
    }
}
