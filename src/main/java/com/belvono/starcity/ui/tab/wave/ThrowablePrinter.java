/*
 * Stateless Rx error action that prints each received Throwable's stack trace. One shared instance
 * comes from getInstance, and a non-Throwable argument fails the cast.
 */
package com.belvono.starcity.ui.tab.wave;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
