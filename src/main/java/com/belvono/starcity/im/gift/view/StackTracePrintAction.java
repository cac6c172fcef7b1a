/*
 * Shared, stateless Rx error handler: its single instance casts each error to Throwable and prints
 * the stack trace to standard error.
 */
package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class StackTracePrintAction implements Action1 {

    private static final StackTracePrintAction INSTANCE = new StackTracePrintAction();

    private StackTracePrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }

}
