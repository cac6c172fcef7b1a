/*
 * Adapts a MyOutCoinFragment into an RxJava Action1 that takes a RealNameInfoResponse. Each
 * response passed to call goes unchanged to the fragment's handleRealNameInfo.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.RealNameInfoResponse;

import rx.functions.Action1;

final class MyOutCoinRealNameAction implements Action1<RealNameInfoResponse> {
    private final MyOutCoinFragment fragment;

    private MyOutCoinRealNameAction(MyOutCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyOutCoinRealNameAction create(MyOutCoinFragment fragment) {
        return new MyOutCoinRealNameAction(fragment);
    }

    @Override
    public void call(RealNameInfoResponse response) {
        // The fragment interprets the response.
        fragment.handleRealNameInfo(response);
    }

}
