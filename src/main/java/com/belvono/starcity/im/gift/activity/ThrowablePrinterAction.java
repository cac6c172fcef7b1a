/*
 * An RxJava error callback that only prints each Throwable's stack trace. It is stateless, so
 * getInstance always returns one shared instance.
 */
package com.belvono.starcity.im.gift.activity;

import rx.functions.Action1;

final class ThrowablePrinterAction implements Action1<Throwable> {
    private static final ThrowablePrinterAction INSTANCE = new ThrowablePrinterAction();

    private ThrowablePrinterAction() {
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }
}
