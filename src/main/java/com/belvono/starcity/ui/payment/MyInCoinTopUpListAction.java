/*
 * Adapts a MyInCoinFragment into an RxJava Action1 that takes a TopUpListResponse. Each response
 * passed to call goes unchanged to the fragment's showTopUpList.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.TopUpListResponse;

import rx.functions.Action1;

final class MyInCoinTopUpListAction implements Action1<TopUpListResponse> {
    private final MyInCoinFragment fragment;

    private MyInCoinTopUpListAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinTopUpListAction create(MyInCoinFragment fragment) {
        return new MyInCoinTopUpListAction(fragment);
    }

    @Override
    public void call(TopUpListResponse response) {
        // The fragment renders the list.
        fragment.showTopUpList(response);
    }
}
