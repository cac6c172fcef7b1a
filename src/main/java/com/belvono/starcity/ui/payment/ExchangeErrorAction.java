/*
 * Adapts an ExchangeActivity into an RxJava Action1 over Throwable, passing each received error
 * straight to the activity's handleExchangeError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class ExchangeErrorAction implements Action1<Throwable> {
    private final ExchangeActivity activity;

    private ExchangeErrorAction(ExchangeActivity activity) {
        // Fixed at creation.
        this.activity = activity;
    }

    public static ExchangeErrorAction create(ExchangeActivity activity) {
        return new ExchangeErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleExchangeError(throwable);
    }
}
