/*
 * Shared stateless Action1 error handler that prints the stack trace of the emitted Throwable; any
 * other argument throws ClassCastException.
 */
package com.belvono.starcity.im.call;

import rx.functions.Action1;

final class ThrowableTraceAction implements Action1 {
    private static final ThrowableTraceAction INSTANCE = new ThrowableTraceAction();

    private ThrowableTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
