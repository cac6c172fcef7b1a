/*
 * Adapts a MyInCoinFragment into an RxJava Action1 over Throwable, forwarding each error passed to
 * call to the fragment's onWechatOrderError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class MyInCoinLoadErrorAction implements Action1<Throwable> {
    private final MyInCoinFragment fragment;

    private MyInCoinLoadErrorAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinLoadErrorAction create(MyInCoinFragment fragment) {
        return new MyInCoinLoadErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // Routed to the WeChat order error handler.
        fragment.onWechatOrderError(throwable);
    }
}
