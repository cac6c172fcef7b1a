/*
 * Adapts a MyInCoinFragment into an RxJava Action1 over Throwable; each error passed to call goes
 * to the fragment's onTopUpListError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class MyInCoinErrorAction implements Action1<Throwable> {
    private final MyInCoinFragment fragment;

    private MyInCoinErrorAction(MyInCoinFragment fragment) {
        this.fragment = fragment;
    }

    public static MyInCoinErrorAction create(MyInCoinFragment fragment) {
        return new MyInCoinErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // Routed to the top-up list error handler.
        fragment.onTopUpListError(throwable);
    }
}
