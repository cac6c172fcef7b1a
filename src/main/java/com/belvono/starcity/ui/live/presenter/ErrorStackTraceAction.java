/*
 * A stateless RxJava callback, shared through one static instance, that prints the stack trace of
 * each Throwable it receives.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class ErrorStackTraceAction implements Action1 {
    private static final ErrorStackTraceAction INSTANCE = new ErrorStackTraceAction();

    private ErrorStackTraceAction() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
