/*
 * Adapts a MyInCoinFragment into an RxJava Action1 that takes a WechatOrderInquireResponse. Each
 * response passed to call goes unchanged to the fragment's handleInquireResponse.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.WechatOrderInquireResponse;

import rx.functions.Action1;

final class MyInCoinWechatInquireAction implements Action1<WechatOrderInquireResponse> {
    private final MyInCoinFragment fragment;

    private MyInCoinWechatInquireAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinWechatInquireAction create(MyInCoinFragment fragment) {
        return new MyInCoinWechatInquireAction(fragment);
    }

    @Override
    public void call(WechatOrderInquireResponse response) {
        // The fragment decides what the inquiry result means.
        fragment.handleInquireResponse(response);
    }
}
