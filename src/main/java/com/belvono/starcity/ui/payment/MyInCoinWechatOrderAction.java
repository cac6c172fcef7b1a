/*
 * Adapts a MyInCoinFragment into an RxJava Action1 that takes a WechatOrderResponse. Each response
 * passed to call goes unchanged to the fragment's handleWechatOrderResponse.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.WechatOrderResponse;

import rx.functions.Action1;

final class MyInCoinWechatOrderAction implements Action1<WechatOrderResponse> {
    private final MyInCoinFragment fragment;

    private MyInCoinWechatOrderAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinWechatOrderAction create(MyInCoinFragment fragment) {
        return new MyInCoinWechatOrderAction(fragment);
    }

    @Override
    public void call(WechatOrderResponse response) {
        // All order handling lives in the fragment.
        fragment.handleWechatOrderResponse(response);
    }
}
