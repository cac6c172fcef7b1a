/*
 * Shared Rx error handler that casts the error to Throwable and prints its stack trace;
 * GiftShowView's timer subscription uses it.
 */
package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class StackTraceLogAction implements Action1 {

    private static final StackTraceLogAction INSTANCE = new StackTraceLogAction();

    private StackTraceLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }

}
