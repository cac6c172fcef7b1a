/*
 * Adapts a MyInCoinFragment into an RxJava Action1 over Throwable, forwarding each error passed to
 * call to the fragment's onInquireError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class MyInCoinInquireErrorAction implements Action1<Throwable> {
    private final MyInCoinFragment fragment;

    private MyInCoinInquireErrorAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinInquireErrorAction create(MyInCoinFragment fragment) {
        return new MyInCoinInquireErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // Routed to the inquiry error handler.
        fragment.onInquireError(throwable);
    }
}
