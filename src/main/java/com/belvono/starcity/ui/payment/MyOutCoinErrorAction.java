/*
 * Adapts a MyOutCoinFragment into an RxJava Action1 over Throwable, forwarding each error passed
 * to call to the fragment's onRealNameError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class MyOutCoinErrorAction implements Action1<Throwable> {
    private final MyOutCoinFragment fragment;

    private MyOutCoinErrorAction(MyOutCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyOutCoinErrorAction create(MyOutCoinFragment fragment) {
        return new MyOutCoinErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // Routed to the real-name lookup error handler.
        fragment.onRealNameError(throwable);
    }
}
